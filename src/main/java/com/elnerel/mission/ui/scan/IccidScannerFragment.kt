/*
 * Runs an ICCID scan screen. A finished scan is checked by the ICCID view model, a good check
 * starts pairing with the serial number from the fragment arguments, and a pairing result hides
 * progress and finishes the scan. Errors from both view models go to handleFailure. The shared
 * scannedValue is cleared at each hand-off, so each scanned value starts pairing at most once.
 * View creation also sets up a toolbar with a back item and a title, plus the submit and help
 * buttons.
 */
package com.elnerel.mission.ui.scan

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.dialog.DialogFactory
import app.dialog.createDialog
import app.device.LifecycleBinder
import app.device.launchInView
import app.device3.IccidViewModel
import app.device3.PairingViewModel
import app.resources.DrawableIds
import app.resources.StringRes
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarItemBuilder
import app.toolbar.configure
import app.toolbar.ToolbarModelWithDrawerBuilder

class IccidScannerFragment : BaseScanFragment() {

    companion object

    private val iccidViewModel by viewModels<IccidViewModel>()
    private val missionViewModel by viewModels<PairingViewModel>()

    /**
     * Read on first use, not at construction, so the fragment arguments are present by then. A
     * missing value throws at that first use.
     */
    private val serialNumber: String by lazy { readSerialNumber() }

    override fun onScanComplete() {
        // With no scanned value, an empty string is sent to the check.
        iccidViewModel.checkIccid(scannedValue ?: "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binder = LifecycleBinder(viewLifecycleOwner)
        binder.observeWorking(missionViewModel) {
            showProgress()
        }
        binder.observeErrors(missionViewModel) { e ->
            handleFailure(e)
        }
        // Pairing has produced a state, so the scan is done. The value is cleared here too, before
        // finishScan runs in the view scope.
        binder.observeState(missionViewModel) {
            hideProgress()
            launchInView {
                scannedValue = null
                scanController().finishScan()
            }
        }

        binder.observeState(iccidViewModel) {
            scannedValue?.let {
                // Cleared before startPairing, so a state emitted again by the ICCID view model
                // finds null and does not pair a second time.
                scannedValue = null
                missionViewModel.startPairing(serialNumber, it)
            }
        }
        binder.observeErrors(iccidViewModel) { e ->
            handleFailure(e)
        }
        toolbarModel.configure {
            buildScreen(this)
        }
        binding.submitButton.setOnClickListener {
            onSubmitClicked(it)
        }
        binding.helpButton.setOnClickListener {
            onHelpClicked(it)
        }
    }

    private fun onSubmitClicked(view: View) {
        scanController().submitIccid(serialNumber)
    }

    private fun onHelpClicked(view: View) {
        dialogPresenter().show(
            DialogFactory.createDialog(
                this,
                getString(StringRes.iccidHelpTitle),
                getString(StringRes.iccidHelpMessage),
                DrawableIds.iccidHelpImage
            )
        )
    }

    private fun buildScreen(builder: ToolbarModelWithDrawerBuilder) {
        builder.setLeft(FragmentNavMenus.backItem(this))
        builder.setCenter {
            buildTitle(this)
        }
    }

    private fun buildTitle(toolbarItem: ToolbarItemBuilder) {
        toolbarItem.setText(getString(StringRes.iccidScannerTitle))
    }

    private fun readSerialNumber(): String {
        // Null arguments or an absent key both reach error(), which throws IllegalStateException.
        return arguments?.let {
            it.getString("com.elnerel.mission.ui.scan.serial_number")
        } ?: error("Missing serial number")
    }
}
