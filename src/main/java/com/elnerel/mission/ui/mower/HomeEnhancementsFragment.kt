/*
 * Shows the mower's accessory cards on the home screen. Each of four view models is observed, and
 * the accessory value it emits, null when that accessory is absent, sets one card's icon,
 * visibility and click targets. The cellular and radio link cards share a slot: an installed
 * cellular accessory hides container2 and shows the geotrace card, and an installed radio link
 * does the reverse, so the later emission wins if both are present. Every card update ends with
 * updateBottomLines. Mower timeout failures from any of these view models are dropped, and other
 * failures go to the base handler.
 */
package com.elnerel.mission.ui.mower

import android.os.Bundle
import android.view.View

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels

import com.elnerel.mission.R
import app.binding.FragmentHomeEnhancementsBinding

import app.fence.FenceViewModel
import app.fence.ItemsViewModel
import app.fence.LocationViewModel
import app.fence.SyncViewModel

import app.device.LifecycleBinder
import app.toolbar.navigator

import status.ModelImages

import app.toolbar.viewBindingOf

import app.mower2.CellularSource as CellularAccessory
import app.mower2.DigitalFence as DigitalFenceAccessory
import app.mower2.MowerTimeoutException
import app.mower2.RadioLink2 as RadioLinkAccessory
import app.mower2.UltrasonicSensor as UltrasonicAccessory

class HomeEnhancementsFragment :
    DeviceFragmentBase(R.layout.fragment_home_enhancements) {

    /**
     * The cast needs this fragment to be a child of HomeFragment; hosted anywhere else it throws
     * ClassCastException.
     */
    private val homeState get() = (parentFragment as HomeFragment).statusViewModel
    private val binding by viewBindingOf(FragmentHomeEnhancementsBinding::bind)

    private val cellularViewModel by viewModels<LocationViewModel>()
    private val radioLinkViewModel by viewModels<ItemsViewModel>()
    private val ultrasonicViewModel by viewModels<SyncViewModel>()
    private val digitalFenceViewModel by viewModels<FenceViewModel>()

    private fun cellular(module: CellularAccessory?) = with(binding) {
        // The missing branch changes no visibility, so the card keeps its layout default or its
        // state from an earlier emission, and both taps open the info screen.
        if (module == null) {
            image1.setImageResource(R.drawable.ic_accessory_missing)
            homeEnhancementsGeotrace.setOnClickListener { navigator().openCellularInfo() }
            button1.setOnClickListener { navigator().openCellularInfo() }
        } else {
            // Hiding the radio link container gives its slot to the geotrace card.
            container2.isVisible = false
            homeEnhancementsGeotrace.isVisible = true
            image1.setImageResource(R.drawable.ic_accessory_installed)
            homeEnhancementsGeotrace.setOnClickListener { navigator().openCellularSettings() }
            button1.setOnClickListener { navigator().openCellularSettings() }
        }
        updateBottomLines()
    }

    private fun digitalFence(module: DigitalFenceAccessory?) = with(binding) {
        // As with cellular, an absent fence only swaps the icon and points taps at the info
        // screen.
        if (module == null) {
            image4.setImageResource(R.drawable.ic_accessory_missing)
            homeEnhancementsNoGo.setOnClickListener { navigator().openDigitalFenceInfo() }
            button3.setOnClickListener { navigator().openDigitalFenceInfo() }
        } else {
            homeEnhancementsNoGo.isVisible = true
            image4.setImageResource(R.drawable.ic_accessory_installed)
            homeEnhancementsNoGo.setOnClickListener { navigator().openDigitalFenceSettings() }
            button3.setOnClickListener { navigator().openDigitalFenceSettings() }
        }
        updateBottomLines()
    }

    private fun radioLink(module: RadioLinkAccessory?) {
        if (module == null) {
            binding.image3.setImageResource(R.drawable.ic_accessory_missing)
            binding.container2.setOnClickListener { navigator().openRadioLinkInfo() }
            binding.button2.setOnClickListener { navigator().openRadioLinkInfo() }
        } else {
            // This mirrors the cellular branch: the geotrace card is hidden so the radio link
            // container takes the shared slot.
            binding.homeEnhancementsGeotrace.isVisible = false
            binding.container2.isVisible = true
            binding.image3.setImageResource(R.drawable.ic_accessory_installed)
            binding.container2.setOnClickListener { navigator().openRadioLinkSettings() }
            binding.button2.setOnClickListener { navigator().openRadioLinkSettings() }
        }
        updateBottomLines()
    }

    private fun ultrasonic(module: UltrasonicAccessory?) {
        if (module == null) {
            // Unlike the other cards, the ultrasonic card is hidden entirely when the accessory is
            // absent.
            binding.homeEnhancementsOas.isVisible = false
        } else {
            binding.homeEnhancementsOas.isVisible = true
            binding.image5.setImageResource(R.drawable.ic_accessory_installed)
            binding.homeEnhancementsOas.setOnClickListener { navigator().openDiagnostics() }
            binding.button4.setOnClickListener { navigator().openDiagnostics() }
        }
        updateBottomLines()
    }

    // The bottom line of a card is hidden when no visible card follows it
    private fun updateBottomLines() = with(binding) {
        // All three lines are reset to visible first, so a card that becomes visible again gets
        // its divider back.
        oasBottomLine.isVisible = true
        geoTraceBottomLine.isVisible = true
        marconiBottomLine.isVisible = true
        // The nesting follows card order. For example, with NoGo hidden and Oas visible, only
        // oasBottomLine is hidden. isInvisible keeps the space the line takes, so the cards do not
        // shift.
        if (!homeEnhancementsNoGo.isVisible) {
            oasBottomLine.isInvisible = true
            if (!homeEnhancementsOas.isVisible) {
                geoTraceBottomLine.isInvisible = true
                if (!homeEnhancementsGeotrace.isVisible) {
                    marconiBottomLine.isInvisible = true
                }
            }
        }
    }

    override fun handleFailure(failure: Throwable) {
        // Timeouts are ignored here, so the cards simply keep their last state.
        if (failure !is MowerTimeoutException) {
            super.handleFailure(failure)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(LifecycleBinder(viewLifecycleOwner)) {
            observeNonNull(homeState.primaryState) {
                // Each primary state emission resets the model picture to transparent and fades it
                // in over 1000 ms, using the image that ModelImages gives for the state's name.
                binding.image2.alpha = 0f
                binding.image2.setImageResource(ModelImages.get(it!!.name))
                binding.image2.animate().alpha(1f).setDuration(1000)
            }

            // Each emission calls the matching card handler, which also recomputes the divider
            // lines.
            observe(cellularViewModel.session, ::cellular)
            observeErrors(cellularViewModel, ::handleFailure)

            observe(radioLinkViewModel.items, ::radioLink)
            observeErrors(radioLinkViewModel, ::handleFailure)

            observe(ultrasonicViewModel.getUltrasonic(), ::ultrasonic)
            observeErrors(ultrasonicViewModel, ::handleFailure)

            observe(digitalFenceViewModel.liveState, ::digitalFence)
            observeErrors(digitalFenceViewModel, ::handleFailure)
        }

        // The footer text is set once, when the view is created.
        binding.footer.label.text = getString(R.string.home_enhancements_footer)
    }
}
