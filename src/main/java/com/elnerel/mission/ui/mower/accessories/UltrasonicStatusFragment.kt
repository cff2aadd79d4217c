/*
 * Shows a mower's ultrasonic accessory state and lets the user switch it on or off. The view
 * model's ultrasonic data fills the status text and the switch. The toolbar's save action passes a
 * block to executeCommand, which logs the chosen value and then asks the view model to refresh or
 * flush. The view model's working, success and error streams show progress, close the screen on
 * success and send failures to handleFailure, which turns mismatch, timeout and unsupported errors
 * into dialogs.
 */
package com.elnerel.mission.ui.mower.accessories

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.elnerel.mission.R
import app.binding.FragmentAccessoryUltrasonicStatusBinding
import app.mower2.MismatchException
import app.mower2.UltrasonicSensor as UltrasonicAccessory
import app.device.AnalyticsLogger.CommandError
import app.device.AnalyticsLogger.MowerConfig
import app.device.LifecycleBinder
import app.dialog.DialogManager
import app.dialog.informUser as createInfo
import app.dialog.askUser as createRetry
import app.fence.SyncViewModel
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import app.toolbar.ToolbarBinder
import app.toolbar.backItem
import app.toolbar.viewBindingOf
import app.ui.util.triggerBackPress
import app.device.logCommandError
import app.device.observeSuccess

class UltrasonicStatusFragment : UltrasonicStatusFragmentBase(R.layout.fragment_accessory_ultrasonic_status) {
    private val binding by viewBindingOf(FragmentAccessoryUltrasonicStatusBinding::bind)
    private val viewModel by viewModels<SyncViewModel>()

    @Inject
    lateinit var toolbarManager: ToolbarBinder
    @Inject
    lateinit var dialogManager: DialogManager

    /**
     * Runs from the toolbar's save action; the code handed to the block is logged with the switch
     * state as a string, such as "true".
     */
    private fun onSave() {
        executeCommand { code ->
            analytics.logMowerConfig(
                requireContext(),
                MowerConfig.ULTRASONIC,
                code,
                binding.ultrasonicSwitch.isChecked.toString()
            )
            // A checked switch calls refresh and an unchecked one calls flush, so the switch state
            // at save time picks the request.
            if (binding.ultrasonicSwitch.isChecked) {
                viewModel.refresh()
            } else {
                viewModel.flush()
            }
        }
    }

    private fun updateUI(model: UltrasonicAccessory?) {
        // A null model leaves the current text and switch unchanged.
        model ?: return

        // Any status other than OK gets the offline wording, and both texts begin with the
        // connected string.
        if (model.getStatus() ==  UltrasonicAccessory.UltrasonicStatus.OK) {
            binding.statusText.text = getString(R.string.connected) + " " + getString(R.string.status_on)
        } else {
            binding.statusText.text = getString(R.string.connected)+ " " + getString(R.string.offline)
        }
        // The switch follows isDetected, not the status checked above.
        binding.ultrasonicSwitch.isChecked = model.isDetected()
    }

    override fun handleFailure(failure: Throwable) {
        // Progress is hidden for every failure, including those passed on to super.
        hideProgress()
        when (failure) {
            is MismatchException -> {
                analytics.logCommandError(
                    requireContext(),
                    MowerConfig.ULTRASONIC,
                    CommandError.MISMATCH
                )

                val dialog = createInfo(getString(R.string.mismatch_ultrasonic))
                dialogManager.show(dialog)
            }
            is TimeoutException -> {
                analytics.logCommandError(
                    requireContext(),
                    MowerConfig.ULTRASONIC,
                    CommandError.TIMEOUT
                )

                val dialog = createRetry(message = getString(R.string.no_connection)) {
                    setButtonText(getString(R.string.retry))
                    // The retry button calls notifyProgress.
                    setButtonAction(::notifyProgress)
                }
                dialogManager.show(dialog)
            }
            is UnsupportedOperationException -> {
                val dialog = createInfo(getString(R.string.not_supported))
                dialogManager.show(dialog)
            }
            else -> super.handleFailure(failure)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binder is built on viewLifecycleOwner, so these observers are tied to the view's
        // lifecycle rather than the fragment's.
        val binder = LifecycleBinder(viewLifecycleOwner)

        with(viewModel) {
            binder.observeWorking(this) { showProgress() }
            binder.observe(getUltrasonic(), ::updateUI)
            binder.observeSuccess(this) {
                // On success, logCommandError is called without an error value, then progress is
                // hidden and a back press closes the screen.
                analytics.logCommandError(requireContext(), MowerConfig.ULTRASONIC)
                hideProgress()
                triggerBackPress()
            }

            binder.observeErrors(this) { handleFailure(it) }
        }

        toolbarManager.updateToolbar {
            setLeft(backItem())
            setCenter {
                setText(getString(R.string.uar_header))
            }
            setRight {
                setText(getString(R.string.action_save))
                setAction(::onSave)
            }
        }
    }
}
