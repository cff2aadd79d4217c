/*
 * Accessory screen that puts a back button and the cellular title in the toolbar and wires two
 * buttons to the inherited view model: the subtitle text starts it and the action button stops it.
 */
package com.elnerel.mission.ui.mower.accessories

import android.os.Bundle
import android.view.View
import app.binding.RoundRectButtonPanelBinding
import app.resources.LayoutIds
import app.resources.StringRes
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.viewBindingOf

class CellularStatusFragment() : CellularStatusFragmentBase(LayoutIds.fragmentGeotraceAccessory) {

    /**
     * Has to be set before onViewCreated, otherwise the lateinit read throws.
     */
    lateinit var toolbarManager: ToolbarBinder
    private val binding: RoundRectButtonPanelBinding by viewBindingOf(this, RoundRectButtonPanelBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarManager.updateToolbar({
            setLeft(FragmentNavMenus.backItem(this@CellularStatusFragment))
            setCenter { setText(getString(StringRes.cellularTitle)) }
        })
        binding.subtitleText.setOnClickListener { viewModel.start() }
        binding.actionButton.setOnClickListener { viewModel.stop() }
    }
}
