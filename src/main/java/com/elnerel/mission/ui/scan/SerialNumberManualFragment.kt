/*
 * Manual entry version of the screen: a submitted serial number goes to the linking view model,
 * and when that view model reports a new state the screen opens pairing with the field's current
 * text, trimmed. Errors from the view model go to the base class's handleFailure.
 */
package com.elnerel.mission.ui.scan

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.device.LifecycleBinder
import app.device3.SerialLinker as ConnectivityChecker
import app.resources.DrawableIds
import app.resources.StringRes
import app.toolbar.FragmentNavMenus
import app.dialog.DialogFactory
import app.dialog.createConfirmDialog
import app.validation.SerialNumberValidation

/**
 * Lets the user type the serial number in by hand.
 */
class SerialNumberManualFragment : BaseSerialNumberFragment() {

    private val viewModel: ConnectivityChecker by viewModels()

    override fun submitSerialNumber(text: String) {
        viewModel.linkSerial(text)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LifecycleBinder(viewLifecycleOwner).apply {
            observeState(viewModel) {
                val input = binding.inputLayout.editText
                // The serial number is read again from the field here instead of being kept from
                // submission, and only this value is trimmed.
                navigator.openPairingSerial(input?.text.toString().trim())
            }
            observeErrors(viewModel, ::handleFailure)
        }

        // This runs after the base class's toolbar setup, so a back item and a title are set
        // whatever the show_back argument says.
        toolbarManager.updateToolbar {
            setLeft(FragmentNavMenus.backItem(this@SerialNumberManualFragment))
            setCenter { setText(getString(StringRes.serialNumberTitle)) }
        }

        // Restrict what the serial number field accepts.
        binding.inputLayout.editText?.inputType = SerialNumberValidation.inputType()
        binding.inputLayout.editText?.filters = SerialNumberValidation.inputFilters()

        // The underlined link text opens an explanatory dialog.
        binding.titleText.setOnClickListener {
            dialogManager.show(
                DialogFactory.createConfirmDialog(
                    this,
                    getString(StringRes.manualHelpTitle),
                    getString(StringRes.manualHelpMessage),
                    DrawableIds.helpDialogIcon,
                )
            )
        }
    }
}
