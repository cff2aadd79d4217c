/*
 * Shows an info screen for the digital fence accessory. When the view is created, the toolbar gets
 * a back item on the left and the digital fence title in the center, and the learn-more button is
 * wired up. A tap on that button asks the fragment's navigator to open an enhancement info page.
 * The page address depends on the country of the device's default locale.
 */
package com.elnerel.mission.ui.mower.accessories

import android.os.Bundle
import android.view.View
import app.binding.FragmentDigitalFenceInfoBinding
import java.util.Locale
import javax.inject.Inject
import app.resources.StringIds
import app.resources.StringRes
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarItemBuilder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.toolbar.viewBindingOf

class DigitalFenceInfoFragment : DigitalFenceInfoFragmentBase(StringIds.fragment_digital_fence_info) {

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    private val binding by viewBindingOf(FragmentDigitalFenceInfoBinding::bind)

    private fun configureToolbar(fragment: DigitalFenceInfoFragment, set: ToolbarModelWithDrawerBuilder) {
        set.setLeft(FragmentNavMenus.backItem(fragment))
        set.center { configureCenterTitle(fragment, this) }
    }

    private fun configureCenterTitle(fragment: DigitalFenceInfoFragment, center: ToolbarItemBuilder) {
        center.text = fragment.getString(StringRes.digital_fence)
    }

    private fun openLearnMore(fragment: DigitalFenceInfoFragment, view: View) {
        // If the default locale has no country, this is an empty string and both country segments
        // of the address come out empty.
        val country = Locale.getDefault().country
        // The lower-cased country code fills both trailing path segments
        fragment.navigator.openEnhancementInfo(
            StringRes.digital_fence,
            "https://app.vendor.example/learn-more/accessories/digital_fence/" +
                country.lowercase(Locale.getDefault()) +
                "/" +
                country.lowercase(Locale.getDefault())
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The builder passed to the block is handed to configureToolbar together with this
        // fragment, so the back item and the title are bound to this screen.
        toolbarManager.set { configureToolbar(this@DigitalFenceInfoFragment, this) }

        // The tapped view is passed along, but the page to open depends only on the locale at the
        // moment of the tap.
        binding.learnMoreButton.setOnClickListener { openLearnMore(this, it) }
    }
}
