/*
 * Lets the user view and change the digital fence settings of a mower through FenceViewModel.
 * onViewCreated observes the model. While it works, progress is shown, and each liveState value
 * refreshes the status text and both switches. A finished state logs the response, hides progress
 * and goes back, and errors go to handleFailure. The toolbar's save button runs startAction, which
 * logs the choice and sends both switch values to saveSettings. handleFailure turns each known
 * failure into a dialog, and a timeout dialog offers a retry. Tapping the avatar opens a bottom
 * sheet whose image button closes it.
 */
package com.elnerel.mission.ui.mower.accessories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.binding.SwitchSettingsBinding
import app.binding.ImageButtonLabelBinding
import app.control.ControlException as ResetRequiredException
import app.device.AnalyticsLogger
import app.device.LifecycleBinder
import app.dialog.showResetDialog
import app.dialog.DialogManager
import app.dialog.DialogOptionsBuilder
import app.dialog.askUser
import app.dialog.messageDialog
import app.dialog.showDialog
import app.fence.FenceViewModel
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import app.resources.StringIds
import app.resources.StringRes
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarItemBuilder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.toolbar.viewBindingOf
import app.ui.util.triggerBackPress
import app.device.logMowerConfigResponse
import app.mower2.DigitalFence as DigitalFenceAccessory
import app.mower2.DigitalFence.DigitalFenceStatus
import app.mower2.MismatchException

class DigitalFenceStatusFragment : DigitalFenceStatusFragmentBase(StringIds.fragment_accessory_digital_fence_status) {

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    @Inject
    lateinit var dialogManager: DialogManager

    private val binding by viewBindingOf(SwitchSettingsBinding::bind)

    /**
     * viewModels() scopes the model to this fragment, so it outlives the view across configuration
     * changes but is cleared when the fragment is.
     */
    val viewModel: FenceViewModel by viewModels()

    private fun onInfoClicked(fragment: DigitalFenceStatusFragment, view: View) {
        fragment.showInfoDialog()
    }

    private fun showInfoDialog() {
        // The sheet dialog is passed into the builder so that the button in the built view can
        // close that same sheet.
        dialogManager.showSheet { createDialogView(this, it) }
    }

    private fun createDialogView(fragment: DigitalFenceStatusFragment, dialog: BottomSheetDialog): View {
        // The layout is inflated with no parent, and its root is returned for the sheet to host.
        val dialogLayout = ImageButtonLabelBinding.inflate(LayoutInflater.from(fragment.activity))
        dialogLayout.imageButton.setOnClickListener {
            dismissDialog(dialog, it)
        }

        return dialogLayout.root
    }

    private fun dismissDialog(dialog: BottomSheetDialog, view: View) {
        dialog.dismiss()
    }

    private fun updateUI(module: DigitalFenceAccessory?) {
        // A null module leaves the status text and both switches as they are.
        val node = module ?: return

        binding.run {
            // Any status other than OK, not only a specific error value, shows the not-ok label
            // after the fence status label.
            if (node.getStatus() == DigitalFenceStatus.OK) {
                subtitleText.text = getString(StringRes.fence_status) + " " + getString(StringRes.status_ok)
            }
            else {
                subtitleText.text = getString(StringRes.fence_status) + " " + getString(StringRes.status_not_ok)
            }

            // secondSwitch holds fence-enabled and firstSwitch holds fence-alarm; saveGeofence
            // reads them back in that order. A fence the mower gives no settings leaves them as they
            // are: saving them then asks for the reset.
            try {
                secondSwitch.isChecked = node.isFenceEnabled()
                firstSwitch.isChecked = node.isFenceAlarmEnabled()
            } catch (e: UnsupportedOperationException) {
            }
        }
    }

    private fun configureToolbar(fragment: DigitalFenceStatusFragment, set: ToolbarModelWithDrawerBuilder) {
        set.setLeft(FragmentNavMenus.backItem(fragment))
        set.center { configureCenterTitle(fragment, this) }
        set.right { configureRightButton(fragment, this) }
    }

    private fun configureCenterTitle(fragment: DigitalFenceStatusFragment, center: ToolbarItemBuilder) {
        center.text = fragment.getString(StringRes.digital_fence)
    }

    private fun configureRightButton(fragment: DigitalFenceStatusFragment, right: ToolbarItemBuilder) {
        right.text = fragment.getString(StringRes.save)
        // The bound reference runs onSave on this fragment when the save button is tapped.
        right.action = fragment::onSave
    }

    private fun buildRetryDialog(fragment: DigitalFenceStatusFragment, builder: DialogOptionsBuilder) {
        builder.text(fragment.getString(StringRes.retry))
        // Choosing retry in the timeout dialog calls notifyProgress on this fragment.
        builder.setAction(fragment::notifyProgress)
    }

    private fun onSave() {
        // startAction supplies the action id that saveGeofence attaches to the analytics event.
        startAction {
            saveGeofence(this, it)
        }
    }

    private fun saveGeofence(fragment: DigitalFenceStatusFragment, actionId: Int) {
        // Only the fence-enabled switch is logged, as the string "true" or "false". The alarm
        // switch is sent to the model but not logged.
        analytics.logMowerConfig(requireContext(), AnalyticsLogger.MowerConfig.GEOFENCE, actionId, binding.secondSwitch.isChecked.toString())
        viewModel.saveSettings(binding.secondSwitch.isChecked, binding.firstSwitch.isChecked)
    }

    override fun handleFailure(failure: Throwable) {
        // Progress is hidden before any branch, so each failure dialog appears with the progress
        // indicator already gone.
        hideProgress()
        // Mismatch and timeout are also logged as command errors, while reset-required and
        // unsupported failures only show a dialog. Any other failure goes to the base class.
        when (failure) {
            is ResetRequiredException -> showResetDialog()
            is MismatchException -> {
                analytics.logMowerConfigResponse(requireContext(), AnalyticsLogger.MowerConfig.GEOFENCE, AnalyticsLogger.CommandError.MISMATCH)
                val text = getString(StringRes.mismatch_message)
                dialogManager.showDialog(messageDialog(text))
            }
            is TimeoutException -> {
                analytics.logMowerConfigResponse(requireContext(), AnalyticsLogger.MowerConfig.GEOFENCE, AnalyticsLogger.CommandError.TIMEOUT)
                // The timeout dialog shows the timeout message, and buildRetryDialog adds a retry
                // option.
                dialogManager.showDialog(askUser(message = getString(StringRes.timeout_message)) {
                    buildRetryDialog(this@DigitalFenceStatusFragment, this)
                })
            }
            is UnsupportedOperationException -> {
                val text = getString(StringRes.unsupported_operation)
                dialogManager.showDialog(messageDialog(text))
            }
            else -> {
                super.handleFailure(failure)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val lifecycleBinder = LifecycleBinder(viewLifecycleOwner)

        // Progress is shown whenever the model reports that it is working, including after a save
        // starts.
        lifecycleBinder.observeWorking(viewModel) {
            showProgress()
        }
        lifecycleBinder.observe(viewModel.liveState) {
            updateUI(it)
        }
        // On success, the response is logged with no error, progress is hidden, and a back press
        // leaves the screen.
        lifecycleBinder.observeState(viewModel) {
            analytics.logMowerConfigResponse(requireContext(), AnalyticsLogger.MowerConfig.GEOFENCE)
            hideProgress()
            triggerBackPress()
        }
        lifecycleBinder.observeErrors(viewModel) {
            handleFailure(it)
        }

        toolbarManager.set { configureToolbar(this@DigitalFenceStatusFragment, this) }

        // Tapping the avatar opens the info bottom sheet.
        binding.avatarView.setOnClickListener { onInfoClicked(this, it) }
    }
}
