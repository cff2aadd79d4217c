/*
 * Shows the radio link accessory's status as a status label followed by ok or warning. It observes
 * the view model's items and error stream through a LifecycleBinder created with the view
 * lifecycle owner, sending items to updateUI and failures to handleFailure. It sets up a toolbar
 * with a back item and the radio link title.
 */
package com.elnerel.mission.ui.mower.accessories

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.elnerel.mission.R
import app.binding.TutorialBinding2
import com.elnerel.mission.ui.BaseFragment
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.toolbar.backItem
import app.toolbar.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import app.device.LifecycleBinder
import app.fence.ItemsViewModel
import app.mower2.RadioLink2 as RadioLinkAccessory
import javax.inject.Inject

@AndroidEntryPoint
class RadioLinkStatusFragment : BaseFragment(R.layout.fragment_accessory_radio_link_status) {

    @Inject lateinit var toolbarManager: ToolbarBinder

    private val binding by viewBinding(TutorialBinding2::bind)
    private val viewModel: ItemsViewModel by viewModels()

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)

        val lifecycleBinder = LifecycleBinder(viewLifecycleOwner)
        lifecycleBinder.observe(viewModel.items, ::updateUI)
        lifecycleBinder.observeErrors(viewModel, ::handleFailure)

        toolbarManager.updateToolbar { configureToolbar() }
    }

    private fun updateUI(module: RadioLinkAccessory?) {
        // A null module leaves the current text unchanged.
        module ?: return
        // Only status OK shows ok; every other status shows warning.
        if (module.getStatus() == RadioLinkAccessory.Status.OK) {
            binding.titleText.text = "${getString(R.string.status)} ${getString(R.string.ok)}"
        } else {
            binding.titleText.text = "${getString(R.string.status)} ${getString(R.string.warning)}"
        }
    }

    private fun ToolbarModelWithDrawerBuilder.configureToolbar() {
        setLeft(backItem())
        center { setText(getString(R.string.radio_link)) }
    }
}
