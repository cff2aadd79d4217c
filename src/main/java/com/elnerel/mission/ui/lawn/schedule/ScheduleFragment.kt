/*
 * Shows a mower's weekly schedule with an adjustable increment, saves it, and turns failures into
 * dialogs. Schedules from scheduleViewModel flow into updateUI, which refreshes the list and the
 * increment controls. The increment buttons send changes back through adjustIncrement. Saving
 * either refreshes the schedule directly or, for mulch plots, asks first and goes through
 * mowerViewModel.refreshPlot, whose state observer then refreshes the schedule. Errors from both
 * view models end in handleFailure.
 */
package com.elnerel.mission.ui.lawn.schedule

import app.schedule.ui2.ScheduleAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.garden.calendar.Weekday
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.device.AnalyticsLogger
import app.device.AnalyticsLogger.CommandError
import app.device.AnalyticsLogger.MowerConfig
import app.device.LifecycleBinder
import app.binding.ActionItemBinding
import app.binding.FragmentMyLawnScheduleBinding
import app.dialog.DialogManager
import app.dialog.askUser
import app.dialog.informUser
import app.dialog.setText
import app.device.logApiConfig
import app.device.logCommandResult
import app.device.logCommandStarted
import app.toolbar.center
import app.toolbar.right
import app.toolbar.set
import app.mower2.MismatchException
import app.mower2.MowerScheduler2 as MowerScheduler
import app.mower2.SchedulerException
import app.mower2.SlotException
import app.ui.util.triggerBackPress
import app.resources.ColorIds
import app.resources.ResourceIds
import app.resources.StringIds
import app.resources.StringRes
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.viewBindingOf
import app.control.GardenViewModel
import app.control.ScheduleViewModel
import java.util.concurrent.TimeoutException
import javax.inject.Inject

class ScheduleFragment : ScheduleFragmentBase(StringIds.fragmentMyLawnSchedule) {

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    @Inject
    lateinit var dialogManager: DialogManager

    private val binding by viewBindingOf(FragmentMyLawnScheduleBinding::bind)
    private val scheduleViewModel: ScheduleViewModel by hiltNavGraphViewModels(ResourceIds.schedule_day)
    /**
     * Created in onViewCreated after the observers are registered, and used by updateUI on every
     * schedule delivery.
     */
    private lateinit var adapter: ScheduleAdapter

    private val mowerViewModel: GardenViewModel by viewModels()

    /**
     * When the schedule has no increment, the container is hidden and the method returns early, so
     * the title and buttons keep whatever they showed last.
     */
    private fun updateUI(scheduler: MowerScheduler) {
        adapter.updateSchedule(scheduler)

        val increment = scheduler.increment
        if (increment == null) {
            binding.incrementContainer.visibility = View.GONE
            return
        } else {
            binding.incrementContainer.visibility = View.VISIBLE
        }

        with(binding) {
            // Each increment step is ten percent, so 3 shows "30%" and -2 shows "-20%".
            titleText.text = "%d%%".format(increment * 10)
            titleText.setTextColor(ContextCompat.getColor(
                titleText.context, when (increment) {
                    // Black marks the neutral zero increment, and any other value uses the
                    // highlight colour.
                    0 -> android.R.color.black
                    else -> ColorIds.highlight })
            )

            primaryButton.apply {
                // The listener captures this render's increment, so it is rebound on every update.
                // Disabling below -10 and above 10 limits the range to -100% through 100%.
                setOnClickListener { scheduleViewModel.adjustIncrement(increment - 1) }
                setButtonEnabled(increment > -10)
            }

            secondaryButton.apply {
                setOnClickListener { scheduleViewModel.adjustIncrement(increment + 1) }
                setButtonEnabled(increment < 10)
            }
        }
    }

    /**
     * Only the weekday is used, and the second value is ignored.
     */
    private fun onItemClicked(scheduleState: Pair<Weekday, *>) {
        navigator.openScheduleForDay(scheduleState.first)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are bound to the view's lifecycle, so they stop when the view is
        // destroyed.
        with(LifecycleBinder(viewLifecycleOwner)) {
            observeNonNull(scheduleViewModel.schedules, ::updateUI)

            observeWorking(scheduleViewModel, ::showProgress)
            // A state from the schedule view model ends a save: it logs the result, clears
            // progress and navigates back.
            observeState(scheduleViewModel) {
                analytics.logCommandResult(requireContext(), MowerConfig.SCHEDULE)
                hideProgress()
                triggerBackPress()
            }
            observeErrors(scheduleViewModel, ::handleFailure)

            // A state from the mower view model logs the start and runs the same schedule refresh,
            // so the auto-schedule path also ends in the observer above.
            observeState(mowerViewModel) {
                analytics.logCommandStarted(requireContext(), MowerConfig.SCHEDULE)

                scheduleViewModel.refreshSchedule()
            }
            observeErrors(mowerViewModel, ::handleFailure)
        }

        toolbarManager.set {
            setLeft(FragmentNavMenus.backItem(this@ScheduleFragment))
            center { setText(getString(StringRes.scheduleTitle)) }
            right {
                setText(getString(StringRes.save))
                setAction(::onSave)
            }
        }

        adapter = ScheduleAdapter(::onItemClicked)
        with(binding) {

            itemList.adapter = adapter
            // With no item animator, list updates are applied without change animations.
            itemList.itemAnimator = null
            imageView.setOnClickListener { showBottomSheet() }
        }

    }

    /**
     * Logs the auto-schedule command and asks the mower view model to refresh the plot. Its result
     * comes back through the mower state observer.
     */
    private fun startAutoSchedule() {
        analytics.logApiConfig(requireContext(), AnalyticsLogger.ConfigCommand.AUTO_SCHEDULE, "schedule")
        mowerViewModel.refreshPlot()
    }

    private fun onSave() {
        startAction { value ->
            if (mowerViewModel.plotsLiveData.value?.mulch == true) {
                dialogManager.show(
                    askUser(message = getString(StringRes.mulchWarning)) {
                        setText(getString(StringRes.enableAutoSchedule))
                        setAction { startAutoSchedule() }
                    }
                )
            } else {
                // The value supplied by startAction is logged with the start event.
                analytics.logCommandStarted(requireContext(), MowerConfig.SCHEDULE, value)
                scheduleViewModel.refreshSchedule()
            }
        }
    }

    /**
     * Progress is hidden first, so every branch, including the base-class fallback, leaves no
     * spinner showing.
     */
    override fun handleFailure(failure: Throwable) {
        hideProgress()
        when (failure) {
            is SlotException -> {
                dialogManager.show(
                    informUser(
                        getString(StringRes.slotError),
                    ))
            }

            is SchedulerException -> {

                // Duration is reported in seconds and shown in minutes
                val message = getString(StringRes.schedulerError, failure.priority / 60)

                // For example, a reported priority of 5400 appears as 90 in the message.
                dialogManager.show(
                    informUser(
                        message,
                    ))
            }

            is MismatchException -> {
                // Only the mismatch and timeout cases log a failed command result. The slot,
                // scheduler and unsupported cases only show a dialog.
                analytics.logCommandResult(requireContext(), MowerConfig.SCHEDULE, CommandError.MISMATCH)

                dialogManager.show(
                    informUser(
                        getString(StringRes.mismatchError),
                    ))
            }

            is TimeoutException -> {
                analytics.logCommandResult(requireContext(), MowerConfig.SCHEDULE, CommandError.TIMEOUT)

                dialogManager.show(
                    askUser(message = getString(StringRes.timeoutError)) {
                        setText(getString(StringRes.retry))
                        // Retry calls notifyProgress rather than repeating the save.
                        setAction(::notifyProgress)
                    }
                )
            }

            is UnsupportedOperationException -> {
                dialogManager.show(
                    informUser(
                        getString(StringRes.unsupportedError),
                    ))
            }

            else -> super.handleFailure(failure)
        }
    }

    /**
     * Opened by tapping the image, the sheet gets its content from createBottomSheetView.
     */
    private fun showBottomSheet() {
        dialogManager.showSheet { dialog ->
            createBottomSheetView(dialog)
        }
    }

    private fun createBottomSheetView(dialog: BottomSheetDialog): View {
        // The view is inflated from the activity's inflater with no parent and is returned as the
        // sheet's content.
        val bindingSheet = ActionItemBinding.inflate(LayoutInflater.from(activity))

        with(bindingSheet) {
            actionButton.setOnClickListener { dismissSheet(dialog) }
        }
        return bindingSheet.root
    }

    /**
     * The sheet's button closes the dialog and has no other effect.
     */
    private fun dismissSheet(dialog: BottomSheetDialog) {
        dialog.dismiss()
    }
}
