package com.elnerel.mission.ui.scan

import app.binding.FragmentScanSerialNumberBinding

/**
 * Base of the ICCID scanner: the camera screen of the serial number scanner, whose scanned code
 * is the SIM card's ICCID. Its 'enter manually' button opens the typed entry for the same mower,
 * and a paired mower goes on to being named.
 */
abstract class BaseScanFragment : SerialNumberScanFragment() {

    protected var scannedValue: String? by this::lastResult

    protected abstract fun onScanComplete()

    override fun onSerialScanned() = onScanComplete()

    protected val toolbarModel get() = toolbarManager

    protected fun dialogPresenter() = dialogManager

    protected fun scanController() = this

    fun submitIccid(serialNumber: String) = navigator.openScanWithSerial(serialNumber)

    fun finishScan() = navigator.openSetupWizard()
}

/** The scanner's help button. */
val FragmentScanSerialNumberBinding.helpButton get() = infoButton
