/*
 * Shows one switch for the irrigation setting and writes each tap straight to a GardenViewModel
 * shared through the nav_auto_schedule back-stack entry. Incoming plot data drives the switch, and
 * the toolbar's done action only navigates back because changes are already stored.
 */
package com.elnerel.mission.ui.lawn.autoschedule

import com.elnerel.mission.ui.BaseFragment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import com.elnerel.mission.R
import app.binding.ToggleCardBinding
import androidx.hilt.navigation.HiltViewModelFactory
import javax.inject.Inject
import app.device.LifecycleBinder
import app.ui.util.onGoBack
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.viewBindingOf
import app.control.GardenViewModel

/**
 * Fragment for configuring irrigation settings
 */
class IrrigationFragment : BaseFragment(R.layout.fragment_my_lawn_irrigation) {

    private val binding by viewBindingOf(ToggleCardBinding::bind)

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    /**
     * Lazy because findNavController needs an attached fragment; getBackStackEntry throws if
     * nav_auto_schedule is not on the back stack.
     */
    private val backStackEntry by lazy { findNavController().getBackStackEntry(R.id.nav_auto_schedule) }

    /**
     * Scoping the view model to that back-stack entry gives every screen in the auto-schedule
     * graph the same GardenViewModel instance.
     */
    private val viewModel: GardenViewModel by createViewModelLazy(
        GardenViewModel::class,
        { backStackEntry.viewModelStore },
        { backStackEntry.defaultViewModelCreationExtras },
        { HiltViewModelFactory(requireActivity(), backStackEntry.defaultViewModelProviderFactory) }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LifecycleBinder(viewLifecycleOwner).observeNonNull(viewModel.plotsLiveData) {
            // When no value is stored yet, false is written to the view model rather than changing
            // the switch directly.
            if (it.ignoreRain != null)
                binding.toggleSwitch.isChecked = it.ignoreRain ?: false
            else
                viewModel.setIrrigation(false)
        }

        toolbarManager.updateToolbar {
            setLeft(FragmentNavMenus.backItem(this@IrrigationFragment))
            setCenter {
                setText(getString(R.string.irrigation_title))
            }
            setRight {
                setText(getString(R.string.done))
                setAction { onGoBack() }
            }
        }

        // By the time a click listener runs, the switch has already toggled, so isChecked is the
        // new value.
        binding.toggleSwitch.setOnClickListener {
            viewModel.setIrrigation(binding.toggleSwitch.isChecked)
        }
    }
}
