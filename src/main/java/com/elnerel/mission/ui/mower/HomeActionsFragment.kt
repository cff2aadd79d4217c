/*
 * A fragment that connects home-screen mower actions to callback objects: each nested class
 * implements Function0 or Function1 and forwards to a fragment member such as updateMower,
 * handleFailure or showProgress. The ping, one-time scheduler and party mode handlers clear
 * in-progress flags on homeActivitiesView, and some of them dismiss homeActivitiesDialog, before
 * they log or report. Party mode reads the ScheduleViewModel's schedules in the view scope and
 * shows a warning dialog only once, recording this in preferences. OpenAppSettingsReference holds
 * only an Activity, with no reference to the fragment.
 */
package com.elnerel.mission.ui.mower

import android.app.Activity
import androidx.fragment.app.viewModels
import base.BaseFragment
import app.control.ScheduleViewModel
import app.device.AnalyticsLogger
import app.device.MowerWarning
import device.launchInViewScope
import dialog.messageDialog
import model.HeightAdjustmentAccessory
import model.Mower
import model.MowerScheduler
import model.MowerStatus
import model.Product
import app.resources.StringRes
import mower.transport.CommunicationMedium
import util.openAppSettings
import app.mower.viewmodel.MediumViewModel

class HomeActionsFragment : BaseFragment() {

    /**
     * Both view models are created lazily on first access and scoped to this fragment.
     */
    private val mediumViewModel: MediumViewModel by viewModels()
    private val scheduleViewModel: ScheduleViewModel by viewModels()

    /**
     * Being inner, every callback here can reach fragment members; its mediumViewModel parameter
     * shadows the fragment's field, so callbacks use whichever instance is passed in.
     */
    inner class Callbacks(
        private val mediumViewModel: MediumViewModel
    ) {

        inner class BluetoothPingAction : kotlin.jvm.functions.Function0<Unit> {
            override fun invoke() {
                runIfBluetooth()
            }

            fun runIfBluetooth() {
                // Identity check on the enum constant: for any other medium, or a null value,
                // nothing runs and no ping is sent.
                if (mediumViewModel.getMedium().value === CommunicationMedium.BLUETOOTH) {
                    runWithMower(PingCallback(mediumViewModel))
                }
            }

            inner class PingCallback(
                private val mediumViewModel: MediumViewModel
            ) : kotlin.jvm.functions.Function1<Int, Unit> {
                /**
                 * The medium is read again here, so the logged value is whatever it is when the
                 * callback fires, not when the check passed; a null value is logged as the string
                 * "null".
                 */
                override fun invoke(rssi: Int) {
                    analytics.logMowerCommand(
                        requireContext(),
                        AnalyticsLogger.MowerCommand.PING,
                        rssi,
                        medium = mediumViewModel.getMedium().value.toString()
                    )
                    // The refresh runs only after the ping has been logged.
                    mowerControl.refresh()
                }

            }

        }

        inner class MowerUpdateReference : kotlin.jvm.functions.Function1<Mower, Unit> {
            override fun invoke(p1: Mower) {
                updateMower(p1)
            }
        }

        inner class ProductImageReference : kotlin.jvm.functions.Function1<Product, Unit> {
            override fun invoke(p1: Product) {
                updateImage(p1)
            }
        }

        inner class MowerStatusReference : kotlin.jvm.functions.Function1<MowerStatus, Unit> {
            override fun invoke(p1: MowerStatus) {
                updateUI(p1)
            }
        }

        inner class FailureReferenceOne : kotlin.jvm.functions.Function1<Throwable, Unit> {
            override fun invoke(p1: Throwable) {
                handleFailure(p1)
            }
        }

        inner class SchedulerPairReference : kotlin.jvm.functions.Function1<Pair<*, *>?, Unit> {
            override fun invoke(p1: Pair<*, *>?) {
                updateOneTimeScheduler(p1)
            }
        }

        inner class OneTimeSchedulerStopAction : kotlin.jvm.functions.Function0<Unit> {
            override fun invoke() {
                stopOneTimeScheduler()
            }

            private fun stopOneTimeScheduler() {
                // The command is logged before any UI state is reset.
                analytics.logCommand(requireContext(), AnalyticsLogger.MowerCommand.ONE_TIME_SCHEDULER)
                // Both flags are cleared so that the view no longer shows an edge routine or
                // one-time scheduler as running; the dialog is dismissed afterwards.
                homeActivitiesView.apply {
                    setEdgeRoutineInProgress(false)
                    setOneTimeSchedulerInProgress(false)
                }
                homeActivitiesDialog.dismiss()
            }
        }

        inner class OneTimeSchedulerErrorHandler : kotlin.jvm.functions.Function1<Throwable, Unit> {
            override fun invoke(p1: Throwable) {
                onOneTimeSchedulerError(p1)
            }

            /**
             * Clears the same two flags as the stop path, but leaves homeActivitiesDialog open and
             * hands the error to handleFailure.
             */
            fun onOneTimeSchedulerError(throwable: Throwable) {
                homeActivitiesView.apply {
                    setEdgeRoutineInProgress(false)
                    setOneTimeSchedulerInProgress(false)
                }
                handleFailure(throwable)
            }
        }

        inner class MowerSchedulerReference : kotlin.jvm.functions.Function1<MowerScheduler, Unit> {
            override fun invoke(p1: MowerScheduler) {
                updateScheduler(p1)
            }
        }

        inner class PartyModeAction(
            private val scheduleViewModel: ScheduleViewModel
        ) : kotlin.jvm.functions.Function0<Unit> {
            override fun invoke() {
                startPartyMode()
            }

            private fun startPartyMode() {
                // The flag is cleared and the dialog dismissed synchronously, before the coroutine
                // that checks the schedule starts.
                homeActivitiesView.setPartyModInProgress(false)
                homeActivitiesDialog.dismiss()
                this@HomeActionsFragment.launchInViewScope {
                    // If no schedule value is present, or the scheduler is not disabled, no
                    // warning is shown.
                    scheduleViewModel.getSchedules().value?.let { scheduler ->
                        if (scheduler.isDisabled()) {
                            // The party mode notice is shown only once
                            if (!preferences.hasStoredKey(MowerWarning.PARTY_MODE)) {
                                dialogManager.show(
                                    this@HomeActionsFragment.messageDialog(getString(StringRes.party_mode_warning))
                                )
                                // Storing the key after the dialog is shown makes every later call
                                // skip the warning.
                                preferences.setStoredKey(MowerWarning.PARTY_MODE)
                            }
                        }
                    }
                }
            }

            inner class PartyModeErrorHandler : kotlin.jvm.functions.Function1<Throwable, Unit> {
                override fun invoke(p1: Throwable) {
                    onPartyModeError(p1)
                }

                /**
                 * Unlike the party mode success path, this clears the flag without dismissing
                 * homeActivitiesDialog.
                 */
                fun onPartyModeError(throwable: Throwable) {
                    homeActivitiesView.setPartyModInProgress(false)
                    handleFailure(throwable)
                }

            }

        }

        inner class HeightAccessoryReference : kotlin.jvm.functions.Function1<HeightAdjustmentAccessory?, Unit> {
            override fun invoke(p1: HeightAdjustmentAccessory?) {
                updateHeightAccessory(p1)
            }
        }

        inner class ProgressReference : kotlin.jvm.functions.Function0<Unit> {
            override fun invoke() {
                showDefaultProgress()
            }

            fun showDefaultProgress() {
                showProgress()
            }
        }

        inner class FailureReferenceTwo : kotlin.jvm.functions.Function1<Throwable, Unit> {
            override fun invoke(p1: Throwable) {
                handleFailure(p1)
            }
        }

        inner class MowerRefreshAction : kotlin.jvm.functions.Function1<Any?, Unit> {
            override fun invoke(p1: Any?) {
                refreshMower(p1)
            }

            /**
             * The argument is ignored; any value, including null, triggers the same panel refresh.
             */
            fun refreshMower(any: Any?) {
                refreshOperationsPanel()
            }
        }

        inner class FailureReferenceThree : kotlin.jvm.functions.Function1<Throwable, Unit> {
            override fun invoke(p1: Throwable) {
                handleFailure(p1)
            }
        }

    }

    /**
     * Not inner, so it holds only the given Activity and has no access to fragment state.
     */
    class OpenAppSettingsReference(
        private val activity: Activity
    ) : kotlin.jvm.functions.Function0<Unit> {
        override fun invoke() {
            openSettings()
        }

        fun openSettings() {
            activity.openAppSettings()
        }
    }
}
