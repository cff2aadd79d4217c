/*
 * Shows radio link information under a toolbar titled with the radio link string. Tapping the info
 * button builds a locale-specific link and asks the navigator to open it, titled with that same
 * string.
 */
package com.elnerel.mission.ui.mower.accessories

import android.os.Bundle
import android.view.View
import com.elnerel.mission.R
import app.binding.FragmentRadioLinkInfoBinding
import com.elnerel.mission.ui.BaseFragment
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.toolbar.backItem
import app.toolbar.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class RadioLinkInfoFragment : BaseFragment(R.layout.fragment_radio_link_info) {

    private val binding by viewBinding(FragmentRadioLinkInfoBinding::bind)

    @Inject lateinit var toolbarManager: ToolbarBinder

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)

        toolbarManager.updateToolbar { configureToolbar() }

        binding.infoButton.setOnClickListener {
            // The default locale's country code is lowercased and used for both path parts, so
            // country SE gives a link ending in /se/se.
            val lang = Locale.getDefault().country.lowercase(Locale.getDefault())
            navigator.openEnhancementInfo(
                R.string.radio_link,
                "https://app.vendor.example/learn-more/accessories/radio_link/$lang/$lang"
            )
        }
    }

    private fun ToolbarModelWithDrawerBuilder.configureToolbar() {
        setLeft(backItem())
        center { setText(getString(R.string.radio_link)) }
    }
}
