/*
 * A base screen that scans QR codes with the camera and hands each new code to a subclass through
 * onSerialScanned. On every resume it clears the last result and checks the camera permission. If
 * the permission is granted, it starts the scanner. If not, it runs a dialog flow: rationale, then
 * the system request, then either a message or a shortcut to app settings. Decoded text is kept in
 * lastResult before the subclass hook runs. When that processing fails, handleFailure resumes the
 * scanner and re-enables the submit button. The torch flag follows the scanner view's torch
 * callbacks.
 */
package com.elnerel.mission.ui.scan

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import app.binding.FragmentScanSerialNumberBinding
import app.device.launchIn
import app.dialog.DialogManager
import app.dialog.DialogOptionsBuilder
import app.dialog.askUser
import app.dialog.confirmDialog
import app.dialog.errorDialog
import app.dialog.showUnique
import com.elnerel.mission.ui.BaseFragment
import app.mower2.BaseMowerException
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.StringRes
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarModelBuilder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.toolbar.backItem
import app.toolbar.viewBindingOf
import app.ui.util.hasPermission
import app.ui.util.openAppSettings
import app.ui.util.showFailureDialog
import app.ui.util.hostActivity
import app.ui.util.preferences
import app.ui.util.setPermissionPromptShown
import app.validation.IccidValidation.InvalidIccidException
import app.validation.SerialNumberValidation.InvalidSerialNumberException

/**
 * Subclasses implement onSerialScanned and read lastResult. toolbarManager and dialogManager are
 * lateinit, so both must be assigned before onViewCreated or any dialog runs.
 */
abstract class SerialNumberScanFragment :
    BaseFragment(LayoutIds.fragmentScanSerialNumber),
    DecoratedBarcodeView.TorchListener {
    /**
     * Set only by the scanner's torch callbacks, not by button clicks, so it reflects the real
     * torch state.
     */
    private var torchOn: Boolean = false
    /**
     * Guards pauseScanning and resumeScanning so repeated calls do not pause or resume the scanner
     * view twice.
     */
    private var scanning: Boolean = false
    /**
     * Holds the last decoded text so identical consecutive decodes are ignored; it is reset to
     * null on each resume, so the same code can be accepted again after a pause.
     */
    protected var lastResult: String? = null

    protected val binding by viewBindingOf(FragmentScanSerialNumberBinding::bind)

    lateinit var toolbarManager: ToolbarBinder
    lateinit var dialogManager: DialogManager

    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the fragment is created.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ::onCameraPermissionResult)

    /**
     * Any back-stack change, such as a fragment popped off this one, restarts scanning.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener { startScanning() }

    protected abstract fun onSerialScanned()

    /**
     * Resets the progress indicator, scanner and submit button first, so the screen is usable
     * again whatever dialog follows.
     */
    override fun handleFailure(failure: Throwable) {
        hideProgress()
        binding.scannerView.resume()
        binding.submitButton.isEnabled = true

        val (shown, onShown) = showFailureDialog(failure, dialogManager)

        // Validation failures return before onShown runs, even when showFailureDialog reported a
        // dialog as shown.
        when (failure) {
            is InvalidSerialNumberException -> return
            is InvalidIccidException -> return

            shown -> {
                onShown()
                return
            }
        }

        // Reached only for failures that are not validation errors and for which showFailureDialog
        // showed nothing.
        when (failure) {
            is BaseMowerException -> {
                dialogManager.show(errorDialog(getString(StringRes.mowerErrorMessage)))
            }

            else -> super.handleFailure(failure)
        }
    }

    override fun onTorchOff() {
        torchOn = false
    }

    override fun onTorchOn() {
        torchOn = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the listener so back-stack changes after the view is gone no longer call
        // startScanning, which touches binding.
        activity?.supportFragmentManager?.removeOnBackStackChangedListener(backStackListener)
    }

    override fun onPause() {
        // Pausing before super stops the camera before the fragment leaves the resumed state.
        pauseScanning()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Checking on each resume means that returning from app settings with the permission now
        // granted starts scanning directly.
        checkCameraPermission()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows a back item when the arguments request it, otherwise uses the drawer toolbar with
        // an empty configuration.
        when (shouldShowBackButton()) {
            true -> {
                toolbarManager.set(::configureToolbarTitle)
            }
            else -> {
                toolbarManager.setWithDrawer(::configureEmptyDrawer)
            }
        }

        // underline the hint text
        val spannableString = SpannableString(getString(StringRes.scanHint))

        spannableString.setSpan(
            UnderlineSpan(),
            0,
            spannableString.length,
            0
        )

        binding.hintText.text = spannableString

        // Restricts decoding to QR codes only.
        binding.scannerView.barcodeView.decoderFactory = DefaultDecoderFactory(listOf(BarcodeFormat.QR_CODE))
        binding.scannerView.initializeFromIntent(requireActivity().intent)
        binding.scannerView.setStatusText("")
        binding.scannerView.setTorchListener(this)

        binding.scannerView.decodeContinuous(
            object : BarcodeCallback {
                override fun barcodeResult(result: BarcodeResult) {
                    // Decodes keep arriving continuously, so results are dropped while the
                    // fragment is not resumed, and consecutive duplicates are also dropped.
                    if (!isResumed) return
                    if (result.text == lastResult) return

                    lastResult = result.text
                    onSerialScanned()
                }
                override fun possibleResultPoints(resultPoints: List<ResultPoint>) {}
            }
        )

        binding.retryButton.setOnClickListener(::onRetryButtonClick)

        updateTorchVisibility()
        binding.torchButton.isCheckable = true
        binding.torchButton.setOnClickListener(::onTorchButtonClick)
    }

    private fun configureEmptyDrawer(builder: ToolbarModelBuilder) {
    }

    private fun configureToolbarTitle(builder: ToolbarModelWithDrawerBuilder) {
        builder.setLeft(backItem())
    }

    private fun onRetryButtonClick(view: View) {
        binding.retryButton.isVisible = false
        // Retrying restarts the permission flow from the rationale dialog.
        showPermissionDeniedDialog()
    }

    private fun onTorchButtonClick(view: View) {
        // Only requests the change; torchOn flips when the scanner view reports it through
        // onTorchOn or onTorchOff.
        when (torchOn) {
            true -> binding.scannerView.setTorchOff()
            else -> binding.scannerView.setTorchOn()
        }
    }

    private fun pauseScanning() {
        if (scanning) {
            scanning = false
            binding.scannerView.pause()
        }
    }

    private fun onCameraPermissionResult(granted: Boolean) {
        when (granted) {
            // A denial leads to the retry button and either a message or a settings prompt.
            true -> startScanning()
            else -> showCameraPermissionPrompt()
        }
    }

    /**
     * Shown when the user declines the rationale; confirming it records in preferences that the
     * prompt was shown.
     */
    private fun showCameraPermissionDialog() {
        dialogManager.show(
            askUser(
                message = getString(StringRes.cameraPermissionMessage),
                configure = ::setupPermissionDialog
            )
        )
    }

    private fun setupPermissionDialog(builder: DialogOptionsBuilder) = with(builder) {
        setMessage(getString(StringRes.cameraPermissionPromptText))
        onPositive { onPermissionDialogConfirmed() }
    }

    private fun resumeScanning() {
        if (!scanning) {
            scanning = true
            binding.scannerView.resume()
        }
    }

    private fun showPermissionDeniedDialog() {
        val title = getString(StringRes.cameraPermissionTitle)
        val message = getString(StringRes.cameraPermissionRationale)

        dialogManager.showUnique(confirmDialog(
            title = title,
            message = message,
            iconDrawable = DrawableIds.cameraPermissionIcon,
            onAccepted = ::onAcceptRationale,
            onDenied = ::onDenyRationale,
        ))
    }

    private fun onDenyRationale() = launchIn {
        showCameraPermissionDialog()
    }

    private fun onAcceptRationale() = launchIn {
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    private fun onPermissionDialogConfirmed() {
        preferences().setPermissionPromptShown(true)
    }

    /**
     * Devices without a camera flash feature get no torch button.
     */
    private fun updateTorchVisibility() {
        val hasFlash =
            hostActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

        // check camera has flash hardware or not
        when (hasFlash) {
            true -> binding.torchButton.isVisible = true
            else -> binding.torchButton.isGone = true
        }
    }

    /**
     * Defaults to false when there are no arguments or the key is absent.
     */
    private fun shouldShowBackButton() = arguments?.getBoolean(ARGUMENT_SHOW_BACK) ?: false

    private fun showCameraPermissionPrompt() {
        // show retry button in case, if user disabled permission
        binding.retryButton.isVisible = true
        binding.torchButton.isGone = true

        // True when the system would still show its permission request again, so only an
        // explanatory error is shown. Otherwise the user is offered a jump to app settings.
        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            dialogManager.show(
                errorDialog(
                    message = getString(StringRes.cameraPermissionMessage)
                )
            )
        } else {
            dialogManager.show(
                askUser(
                    message = getString(StringRes.cameraPermissionMessage),
                    configure = ::setupSettingsDialog
                )
            )
        }
    }

    private fun setupSettingsDialog(builder: DialogOptionsBuilder) = with(builder) {
        setMessage(getString(StringRes.openSettingsText))
        onPositive(hostActivity()::openAppSettings)
    }

    private fun startScanning() {
        activity?.supportFragmentManager?.apply {
            // Removing before adding keeps exactly one registration, since startScanning runs on
            // every resume and every back-stack change.
            removeOnBackStackChangedListener(backStackListener)
            addOnBackStackChangedListener(backStackListener)
        }

        binding.retryButton.isVisible = false
        binding.torchButton.isVisible = true

        resumeScanning()
    }

    private fun checkCameraPermission() {
        // reset the last result
        lastResult = null

        // A granted permission starts scanning; otherwise the rationale dialog opens instead of
        // requesting the permission straight away.
        when (requireContext().hasPermission(Manifest.permission.CAMERA)) {
            true -> startScanning()
            else -> showPermissionDeniedDialog()
        }
    }

    companion object {
        /**
         * Argument key read by shouldShowBackButton.
         */
        private const val ARGUMENT_SHOW_BACK = "com.elnerel.mission.ui.scan.scanner_fragment.show_back"
    }
}
