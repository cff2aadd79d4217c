/*
 * Scanner version of the screen: onSerialScanned sends the value held in lastResult to the linking
 * view model. When the view model reports a state, pairing opens with that value and lastResult is
 * cleared. Errors from the view model go to handleFailure. The toolbar title is always set, with a
 * back item only when the arguments ask for one.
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
import app.toolbar.updateWithFallback
import app.dialog.DialogFactory
import app.dialog.createConfirmDialog

/**
 * Reads the serial number with the scanner and submits the scanned value.
 */
class SerialNumberScannerFragment : SerialNumberScanFragment() {

    private val viewModel: ConnectivityChecker by viewModels()

    private val shouldShowBackButton: Boolean
        get() = arguments?.getBoolean("com.elnerel.mission.ui.scan.scanner_fragment.show_back", false) ?: false

    override fun onSerialScanned() {
        // A null result is sent as an empty string.
        viewModel.linkSerial(lastResult ?: "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LifecycleBinder(viewLifecycleOwner).apply {
            observeState(viewModel) {
                // The null check stops a state emission with no pending scan from opening pairing,
                // and clearing the value afterwards stops a repeated emission from opening it
                // twice.
                if (lastResult != null) {
                    val sn = lastResult ?: ""
                    navigator.openPairingSerial(sn)
                    // Clear the handled scan result.
                    lastResult = null
                }
            }
            observeErrors(viewModel, ::handleFailure)
        }

        // A back button is shown only when the arguments ask for one.
        if (!shouldShowBackButton) {
            toolbarManager.updateWithFallback {
                setCenter { setText(getString(StringRes.serialNumberTitle)) }
            }
        } else {
            toolbarManager.updateToolbar {
                setLeft(FragmentNavMenus.backItem(this@SerialNumberScannerFragment))
                setCenter { setText(getString(StringRes.serialNumberTitle)) }
            }
        }

        binding.startButton.setOnClickListener {
            navigator.openFootballStart(true)
        }
        binding.infoButton.setOnClickListener {
            dialogManager.show(
                DialogFactory.createConfirmDialog(
                    this,
                    getString(StringRes.scannerHelpTitle),
                    getString(StringRes.scannerHelpMessage),
                    DrawableIds.helpDialogIcon,
                )
            )
        }
    }
}
