/*
 * Lets the user type an ICCID for a device whose serial number comes from the fragment arguments.
 * A keyboard submit asks IccidViewModel to check the text. When that check reports state, the
 * fragment asks PairingViewModel to pair the serial number with the ICCID. Pairing work shows
 * progress, and pairing state hides it and opens the setup wizard. Errors from either view model
 * go to handleFailure.
 */
package com.elnerel.mission.ui.scan

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.device.LifecycleBinder
import app.device.launchInLifecycle
import app.dialog.createDialog
import app.device3.IccidViewModel
import app.device3.PairingViewModel
import app.resources.DrawableIds
import app.resources.StringRes
import app.toolbar.FragmentNavMenus
import app.toolbar.backItem
import app.toolbar.configure
import app.ui.util.setOnSubmitListener
import app.toolbar.ToolbarItemBuilder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.validation.IccidValidation

class IccidManualFragment : BaseSerialNumberFragment() {

    private val iccidViewModel by viewModels<IccidViewModel>()

    private val manualViewModel by viewModels<PairingViewModel>()

    /**
     * Lazy, so the argument is read only at first use when pairing starts; a missing argument
     * throws IllegalStateException there rather than when the screen opens.
     */
    private val serialNumber by lazy {
        arguments?.getString("com.elnerel.mission.ui.scan.serial_number") ?: throw IllegalStateException("Missing serial number")
    }

    /**
     * Only checks the ICCID; pairing starts from the IccidViewModel state observer once the check
     * reports state.
     */
    override fun submitSerialNumber(text: String) {
        iccidViewModel.checkIccid(text)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binder = LifecycleBinder(viewLifecycleOwner)

        binder.observeWorking(manualViewModel) {
            showProgress()
        }
        binder.observeErrors(manualViewModel) { failure ->
            handleFailure(failure)
        }
        binder.observeState(manualViewModel) {
            hideProgress()
            launchInLifecycle { navigator.openSetupWizard() }
        }
        binder.observeState(iccidViewModel) {
            // The ICCID is read again from the field rather than from the check, so pairing uses
            // whatever text the field holds when the state arrives.
            val iccid = binding.inputLayout.editText?.text.toString()
            manualViewModel.startPairing(this.serialNumber, iccid)
        }
        binder.observeErrors(iccidViewModel) { throwable ->
            handleFailure(throwable)
        }

        toolbarManager.configure { configureSet(this) }

                // Input type and filters both come from the same ASCII pattern, which limits what
                // can be typed.
                binding.inputLayout.editText?.apply {
            inputType = IccidValidation.asciiPattern.inputType()
            filters = IccidValidation.asciiPattern.filters()
        }
        // The typed ICCID is submitted from the keyboard, the round button being the info.
        binding.inputLayout.editText?.let { field -> field.setOnSubmitListener { submitSerialNumber(field.text.toString()) } }
        binding.roundButton.setOnClickListener { showConfirmDialog(it) }
    }

    private fun configureSet(set: ToolbarModelWithDrawerBuilder) {
        run {
            set.setLeft(backItem())
        }
        set.setCenter { configureCenter(this) }
    }

    private fun configureCenter(center: ToolbarItemBuilder) {
        center.setText(getString(StringRes.iccidManualTitle))
    }

    /**
     * Shows only an information dialog with a title, message and icon; it does not submit
     * anything.
     */
    private fun showConfirmDialog(view: View) {
        dialogManager.show(
            createDialog(
                getString(StringRes.iccidInfoTitle),
                getString(StringRes.iccidInfoMessage),
                DrawableIds.infoIcon,
            ),
        )
    }

    companion object
}
