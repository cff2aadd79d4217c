/*
 * Shows the fast docking state of the mower and lets the user save it or cancel a running return.
 * The shared view model publishes `mowingState`, which `updateUI` draws into the binding. Its
 * working, state and error streams drive the progress display and `handleFailure`. The toolbar's
 * save item (through `onSave`) and the cancel button both go through `startAction`. That call
 * hands back an Int, which is logged to analytics before the view model is called.
 */
package com.elnerel.mission.ui.football.docking

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.binding.FragmentFootballQuickReturnHomeBinding
import app.mower2.MowingController as FastDocking
import app.mower2.MismatchException
import app.control.SyncViewModel
import app.device.AnalyticsLogger
import app.device.LifecycleBinder
import app.device.logMowerConfig
import app.device.logMowerError as logError
import app.dialog.DialogFactory.askUser
import app.dialog.DialogManager
import app.dialog.messageDialog
import app.dialog.showUnique as showError
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringRes
import app.toolbar.ToolbarBinder
import app.toolbar.appendText
import app.toolbar.backItem
import app.toolbar.viewBindingOf
import app.toolbar.withAction

class FootballFastDockingOverviewFragment : FastDockingOverviewFragmentBase(LayoutIds.fragmentFootballQuickReturnHome) {

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    @Inject
    lateinit var dialogManager: DialogManager
    private val binding by viewBindingOf(FragmentFootballQuickReturnHomeBinding::bind)

    // Shared with the other screens of the fast docking navigation graph.
    private val viewModel by hiltNavGraphViewModels<SyncViewModel>(ResourceIds.fastDockingNavGraph)

    /**
     * Redraws the whole screen from one controller snapshot, so it can run on every emission
     * without depending on earlier state.
     */
    private fun updateUI(status: FastDocking) {
        binding.toggleSwitch.isChecked = status.isActive

        binding.quickReturnLocation.isVisible = status.isActive
        binding.quickReturnStatusNext.isVisible = status.isActive

        // Continue and cancel need both flags. For example, an active controller without a counter
        // still shows the location and next rows, but it gets the inactive text and no continue or
        // cancel buttons.
        if (status.isActive && status.hasCounter()) {
            binding.unitText.text = getString(StringRes.quickReturnActive)

            binding.quickReturnContinue.isVisible = true
            binding.quickReturnCancel.isVisible = true
        } else {
            binding.unitText.text = getString(StringRes.quickReturnInactive)

            binding.quickReturnContinue.isVisible = false
            binding.quickReturnCancel.isVisible = false
        }

        // This depends only on whether `firstZone` is set, whatever the active state.
        binding.captionText.text = getString(
            if (status.firstZone != null) StringRes.locationSet
            else StringRes.locationNotSet
        )
    }

    /**
     * The switch's current checked state is logged as text and also picks the call. For example,
     * checked logs "true" and calls `clear`, while unchecked logs "false" and calls `reload`.
     */
    private fun applyQuickReturnSetting(value: Int) {
        analytics.logMowerConfig(requireContext(),
            AnalyticsLogger.MowerConfig.FAST_DOCKING,
            value, binding.toggleSwitch.isChecked.toString()
        )

        if (binding.toggleSwitch.isChecked) {
            viewModel.clear()
        } else {
            viewModel.reload()
        }
    }

    private fun startFastDocking(value: Int) {
        analytics.logMowerConfig(requireContext(), AnalyticsLogger.MowerConfig.FAST_DOCKING, value)
        viewModel.load()
    }

    /**
     * Progress is hidden before the failure is sorted by type. Failures that don't match any case
     * fall back to the base class handling.
     */
    override fun handleFailure(failure: Throwable) {
        hideProgress()

        when (failure) {
            is MismatchException -> {
                analytics.logError(
                    requireContext(),
                    AnalyticsLogger.MowerConfig.FAST_DOCKING,
                    AnalyticsLogger.CommandError.MISMATCH
                )

                dialogManager.show(
                    messageDialog(
                        this,
                        getString(StringRes.mismatchError)
                    )
                )
            }
            is TimeoutException -> {
                analytics.logError(
                    requireContext(),
                    AnalyticsLogger.MowerConfig.FAST_DOCKING,
                    AnalyticsLogger.CommandError.TIMEOUT
                )

                // The retry dialog's action only calls `notifyProgress`; nothing else is re-sent
                // from here.
                dialogManager.show(
                    askUser(
                        this, message = getString(
                            StringRes.timeoutError
                        )
                    ) {
                        setMessage(getString(StringRes.retry))
                        setAction {
                            notifyProgress()
                        }
                    }
                )
            }
            is UnsupportedOperationException -> {
                // Unlike the two cases above, nothing is logged here. The dialog goes through
                // `showUnique`, imported as `showError`.
                dialogManager.showError(
                    messageDialog(
                        this, getString(
                            StringRes.unsupportedError
                        )
                    )
                )
            }
            else -> super.handleFailure(failure)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every observer is tied to the view lifecycle, so updates stop when the view is
        // destroyed, even if the fragment lives on.
        val binder = LifecycleBinder(viewLifecycleOwner)
        binder.observeNonNull(viewModel.mowingState, ::updateUI)
        binder.observeWorking(viewModel) { showProgress() }
        // The analytics entry logged here carries only the config, with no command error.
        binder.observeState(viewModel) {
            analytics.logError(requireContext(), AnalyticsLogger.MowerConfig.FAST_DOCKING)
            hideProgress()
        }
        binder.observeErrors(viewModel, ::handleFailure)

        toolbarManager.set {
            setLeft(backItem(this@FootballFastDockingOverviewFragment))
            center {
                appendText(getString(StringRes.quickReturnTitle))
            }
            right {
                appendText(getString(StringRes.save))
                withAction(this@FootballFastDockingOverviewFragment::onSave)
            }
        }

        // The next row and the continue button lead to the same navigation step.
        binding.quickReturnStatusNext.setOnClickListener {
            navigator.continueDocking()
        }

        binding.quickReturnContinue.setOnClickListener {
            navigator.continueDocking()
        }

        // Cancel doesn't touch the switch; it logs the supplied value and calls `load`.
        binding.quickReturnCancel.setOnClickListener {
            startAction { value ->
                startFastDocking(value)
            }
        }
    }

    /**
     * Called from the toolbar save item set up in `onViewCreated`.
     */
    fun onSave() {
        startAction { value ->
            applyQuickReturnSetting(value)
        }
    }
}
