/*
 * Lets the user turn a rain delay on or off, pick its length and save it through the view model.
 * The delay is kept as a Duration in minutes. It is seeded from each observed status until the
 * user picks a time, after which delayChosen stops status updates from overwriting it. Save in the
 * toolbar calls startAction with applyDelay as its callback. Progress, success and errors come
 * back through observers registered in onViewCreated: success closes the screen with a back press,
 * and errors go to handleFailure for analytics and dialogs.
 */
package com.elnerel.mission.ui.lawn

import app.device.logCommandError
import app.device.logMowerConfig
import app.toolbar.center
import app.toolbar.right
import app.toolbar.set
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elnerel.mission.R
import app.binding.ActionBarBinding
import app.binding.FragmentMyLawnRainDelayBinding
import app.mower2.MismatchException
import app.mower2.MowerStatus2 as MowerStatus
import app.control.RainDelayViewModel
import app.device.AnalyticsLogger
import app.device.LifecycleBinder
import app.dialog.DialogManager
import app.dialog.askUser
import app.dialog.messageDialog
import app.toolbar.ToolbarBinder
import app.toolbar.backItem
import app.toolbar.viewBindingOf
import app.ui.util.Feature
import app.ui.util.TimePickerConfiguration
import app.ui.util.showTimePicker
import app.ui.util.triggerBackPress
import app.mower.viewmodel.StatusViewModel
import java.time.Duration
import java.time.LocalTime
import java.util.concurrent.TimeoutException
import javax.inject.Inject

class RainDelayFragment : RainDelayFragmentBase(R.layout.fragment_my_lawn_rain_delay) {

    private val binding: FragmentMyLawnRainDelayBinding by viewBindingOf { FragmentMyLawnRainDelayBinding.bind(it) }

    private val scheduleViewModel: StatusViewModel by viewModels()
    private val statusViewModel: RainDelayViewModel by viewModels()

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    @Inject
    lateinit var dialogManager: DialogManager

    /**
     * Zero means no delay. After refreshDelayView, though, zero has been replaced by three hours.
     */
    private var delay: Duration = Duration.ZERO
    /**
     * Set once a time is picked, so later status updates in updateUI keep the unsaved pick.
     */
    private var delayChosen: Boolean = false

    private fun applyDelay(minutes: Int) {
        analytics.logMowerConfig(requireContext(), AnalyticsLogger.MowerConfig.RAIN_DELAY, minutes)
        // The enabled flag is the negated switch, since a checked switch means no delay. The
        // minutes sent come from delay; the argument only goes to analytics.
        statusViewModel.setRainDelay(!binding.toggleSwitch.isChecked, delay.toMinutes().toInt())
    }

    private fun toggleDelay(view: View) {
        binding.toggleSwitch.toggle()
        // The container's visibility is the inverse of the switch, the same mapping
        // refreshDelayView uses.
        binding.delayContainer.isVisible = !binding.toggleSwitch.isChecked
    }

    private fun onDelayRowClick(view: View) {
        showTimePicker()
    }

    private fun onDelayContainerClick(view: View) {
        showTimePicker()
    }

    private fun onDelayEditClick(view: View) {
        showDelaySheet()
    }

    private fun showDelaySheet() {
        // The sheet's content is built lazily by createSheetView with the dialog that hosts it.
        dialogManager.showSheet { createSheetView(it) }
    }

    private fun createSheetView(dialog: BottomSheetDialog): View {
        val root = ActionBarBinding.inflate(LayoutInflater.from(activity))
        // The action button only dismisses the sheet.
        root.actionButton.setOnClickListener { dismissSheet(dialog, it) }
        return root.root
    }

    private fun dismissSheet(dialog: BottomSheetDialog, view: View) {
        dialog.dismiss()
    }

    private fun showTimePicker() {
        // The picker opens at the delay read as a time of day, so 90 minutes opens at 01:30.
        mainActivity.showTimePicker(
            configuration = TimePickerConfiguration.getDefault().apply { setSection(Feature.RAIN_DELAY) },
            initialTime = LocalTime.MIDNIGHT.plus(delay)
        ) { applyPickedTime(it) }
    }

    private fun applyPickedTime(time: LocalTime) {
        // Converts the picked hours and minutes to total minutes, so 02:15 becomes 135.
        this.delay = Duration.ofMinutes(time.hour * 60L + time.minute)
        delayChosen = true
        refreshDelayView()
    }

    private fun updateUI(status: MowerStatus) {
        // A status keeps a picked value that has not been saved yet.
        if (!delayChosen) this.delay = Duration.ofMinutes(status.mapController.batteryLimit.toLong())
        refreshDelayView()
    }

    private fun formatDuration(duration: Duration): String {
        // 135 minutes gives "02:15". Hours are taken whole, and minutes are the remainder after
        // 60.
        return "%02d:%02d".format(duration.toHours(), duration.toMinutes() % 60)
    }

    private fun refreshDelayView() {
        // The switch and container are set before the fallback below runs. A zero delay therefore
        // leaves the switch checked and the container hidden, while delay becomes 180 minutes.
        // That value then seeds the picker and is what a save sends.
        binding.toggleSwitch.isChecked = delay == Duration.ZERO
        binding.delayContainer.isVisible = delay > Duration.ZERO
        binding.titleText.text = if (delay > Duration.ZERO) {
            formatDuration(delay)
        } else {
            // Without a stored delay, fall back to three hours as the preset value
            delay = Duration.ofHours(3)
            formatDuration(delay)
        }
    }

    private fun onSave() {
        startAction { applyDelay(it) }
    }

    /**
     * Mismatch and timeout errors are logged to analytics and shown in a dialog. Unsupported
     * operations get only a dialog, and any other error goes to the base class. Progress is hidden
     * first in every case.
     */
    override fun handleFailure(failure: Throwable) {
        hideProgress()
        when (failure) {
            is MismatchException -> {
                analytics.logCommandError(
                    context = requireContext(),
                    mowerConfig = AnalyticsLogger.MowerConfig.RAIN_DELAY,
                    commandError = AnalyticsLogger.CommandError.MISMATCH
                )
                dialogManager.show(
                    messageDialog(
                        getString(R.string.error_mismatch)
                    )
                )
            }

            is TimeoutException -> {
                analytics.logCommandError(
                    context = requireContext(),
                    mowerConfig = AnalyticsLogger.MowerConfig.RAIN_DELAY,
                    commandError = AnalyticsLogger.CommandError.TIMEOUT
                )
                dialogManager.show(
                    askUser(
                        title = getString(R.string.error_timeout)
                    ) {
                        setMessage(getString(R.string.timeout_retry))
                        // Confirming the timeout dialog calls notifyProgress.
                        setPositiveAction { notifyProgress() }
                    }
                )
            }

            is UnsupportedOperationException -> {
                dialogManager.show(
                    messageDialog(
                        getString(R.string.error_unsupported)
                    )
                )
            }

            else -> super.handleFailure(failure)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LifecycleBinder(viewLifecycleOwner).apply {
            observeNonNull(scheduleViewModel.secondaryState) {
                // The !! depends on observeNonNull passing only non-null states.
                updateUI(it!!)
            }
            observeErrors(scheduleViewModel) {
                handleFailure(it)
            }
            observeWorking(statusViewModel) {
                showProgress()
            }
            // On a completed save, an event is logged with only the config, progress is hidden and
            // the screen is left.
            observeState(statusViewModel) {
                analytics.logCommandError(requireContext(), AnalyticsLogger.MowerConfig.RAIN_DELAY)
                hideProgress()
                triggerBackPress()
            }
            observeErrors(statusViewModel) {
                handleFailure(it)
            }
        }
        toolbarManager.set {
            setLeft(backItem(this@RainDelayFragment))
            center {
                setText(getString(R.string.rain_delay_title))
            }
            right {
                setText(getString(R.string.save))
                setAction { onSave() }
            }
        }
        binding.apply {
            // The footer toggles the switch. The action button and the delay container both open
            // the picker, and the icon opens the bottom sheet.
            footerLayout.setOnClickListener { toggleDelay(it) }
            actionButton.setOnClickListener { onDelayRowClick(it) }
            delayContainer.setOnClickListener { onDelayContainerClick(it) }
            iconImage.setOnClickListener { onDelayEditClick(it) }
        }
    }

    companion object {
    }
}
