/*
 * Shows a screen with one switch for the multiple charging stations setting and saves it through
 * HoldViewModel. The view model's result sets the switch. Its working state shows progress, its
 * state emission hides progress and leaves the screen, and its errors go to handleFailure. The
 * toolbar's Save button runs onSave, which passes the mode from startAction to applyChargingMode.
 * applyChargingMode reads the switch and calls startHold or stopHold.
 */
package com.elnerel.mission.ui.football

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.elnerel.mission.R
import app.binding.SwitchRowBinding
import app.control.HoldViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.device.AnalyticsLogger
import app.device.LifecycleBinder
import app.device.logMowerError
import app.dialog.DialogFactory
import app.dialog.DialogManager
import app.dialog.DialogOptionsBuilder
import app.dialog.messageDialog
import app.dialog.setText
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import app.mower2.MismatchException
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.toolbar.viewBindingOf
import app.ui.util.triggerBackPress

@AndroidEntryPoint
class FootballMultipleStationsFragment : HiltFootballMultipleStationsFragmentBase(R.layout.fragment_football_multiple_charge) {

    private val binding: SwitchRowBinding by viewBindingOf(SwitchRowBinding::bind)

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    @Inject
    lateinit var dialogManager: DialogManager

    private val viewModel: HoldViewModel by viewModels()

    /**
     * Progress is hidden first in every branch. Mismatch and timeout failures are logged to
     * analytics with their error kind before a dialog is shown. Unsupported operations only show a
     * message. Any other failure goes to the base class.
     */
    override fun handleFailure(failure: Throwable) {
        hideProgress()
        if (failure is MismatchException) {
            analytics.logMowerError(requireContext(), AnalyticsLogger.MowerConfig.MULTIPLE_CHARGING_STATIONS, AnalyticsLogger.CommandError.MISMATCH)
            dialogManager.show(DialogFactory.messageDialog(this, getString(R.string.mismatchMessage)))
        } else if (failure is TimeoutException) {
            analytics.logMowerError(requireContext(), AnalyticsLogger.MowerConfig.MULTIPLE_CHARGING_STATIONS, AnalyticsLogger.CommandError.TIMEOUT)
            // The timeout dialog's action is filled in by buildAskUserDialog, so accepting it
            // calls notifyProgress.
            dialogManager.show(DialogFactory.askUser(this, message = getString(R.string.timeoutMessage)) { buildAskUserDialog(this) })
        } else if (failure is UnsupportedOperationException) {
            dialogManager.show(DialogFactory.messageDialog(this, getString(R.string.unsupportedMessage)))
        } else
            super.handleFailure(failure)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed rather
        // than when the fragment is.
        LifecycleBinder(viewLifecycleOwner).apply {
            // The switch mirrors the view model's value, so a save reads whatever the user changed
            // it to afterwards.
            observeNonNull(viewModel.result) {
                binding.switchToggle.isChecked = it
            }
            observeWorking(viewModel) {
                showProgress()
            }
            // A state emission ends the save: progress is hidden and the screen closes itself with
            // a back press.
            observeState(viewModel) {
                analytics.logMowerError(requireContext(), AnalyticsLogger.MowerConfig.MULTIPLE_CHARGING_STATIONS)
                hideProgress()
                triggerBackPress()
            }
            observeErrors(viewModel) { failure ->
                handleFailure(failure)
            }
        }

        toolbarManager.updateToolbar(::configureToolbar)
    }

    /**
     * This is reached only from the toolbar's Save button.
     */
    private fun onSave() {
        startAction { mode ->
            applyChargingMode(mode)
        }
    }

    private fun applyChargingMode(mode: Int) {
        // The mode from startAction and the switch state are logged before the view model is
        // called.
        analytics.logMowerConfig(requireContext(), AnalyticsLogger.MowerConfig.MULTIPLE_CHARGING_STATIONS, mode, binding.switchToggle.isChecked.toString())
        // The switch state read at save time chooses the call: checked runs startHold (the
        // stations in use, as the switch shows them), unchecked runs stopHold. The same state is
        // logged above as "true" or "false".
        if (binding.switchToggle.isChecked)
            viewModel.startHold()
        else
            viewModel.stopHold()
    }

    private fun buildAskUserDialog(builder: DialogOptionsBuilder) = with(builder) {
        setText(getString(R.string.askUserMessage))
        // The dialog's action only calls notifyProgress.
        setAction {
            notifyProgress()
        }
    }


    /**
     * The toolbar has a back item on the left, a title in the centre, and Save on the right.
     */
    private fun configureToolbar(builder: ToolbarModelWithDrawerBuilder) = with(builder) {
        setLeft(FragmentNavMenus.backItem(this@FootballMultipleStationsFragment))
        setCenter {
            setText(getString(R.string.centerTitle))
        }
        setRight {
            setText(getString(R.string.saveButton))
            setAction {
                onSave()
            }
        }
    }
}
