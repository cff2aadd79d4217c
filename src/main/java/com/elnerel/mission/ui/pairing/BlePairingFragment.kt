/*
 * Runs the mower pairing screen: it steps through optional tutorial slides, makes sure location
 * and Bluetooth permissions are granted, and then asks the view model to link the mower by the
 * serial number passed in the arguments. Control runs as a chain: the action button moves through
 * the slides, then either links or starts the permission chain. That chain is a confirm dialog,
 * the location request, the Bluetooth permission request on API 31+, and finally the request to
 * enable Bluetooth. View model updates come back through a LifecycleBinder: working shows
 * progress, a state update navigates away, and errors go to handleFailure, which maps each
 * exception type to a dialog or to the enable-Bluetooth request. Enabling Bluetooth only hides
 * progress, so linking starts on the next button press.
 */
package com.elnerel.mission.ui.pairing

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import app.device.BaseLoadingViewModel
import app.device.LifecycleBinder
import app.dialog.DialogFactory
import app.dialog.DialogManager
import app.dialog.DialogOptionsBuilder
import app.location.BluetoothDisabledException
import app.location.LocationServicesDisabledException
import app.location.PermissionDeniedException
import app.device3.MowerLinkViewModel as BlePairingViewModel
import app.dialog.actionDialog
import app.dialog.askUserDialog
import app.dialog.confirmDialog
import app.dialog.messageDialog
import app.dialog.showDialog
import app.toolbar.left
import app.toolbar.center
import app.toolbar.ToolbarBinder
import app.toolbar.viewBindingOf
import app.tutorial.Section
import app.ui.util.hasPermission
import app.ui.util.isApi33OrHigher
import app.ui.util.onGoBack
import app.ui.util.openAppSettings
import app.ui.util.registerBackCallback
import com.elnerel.mission.R
import app.binding.TutorialBinding2
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeoutException
import javax.inject.Inject

@AndroidEntryPoint
class BlePairingFragment : Hilt_BlePairingFragment(R.layout.fragment_ble_pairing) {
    
    /**
     * Bound to the fragment's layout view; the tutorial view, action button and title text used
     * below all come from it.
     */
    private val binding by viewBindingOf(TutorialBinding2::bind)
    /**
     * Scoped to this fragment, so its state lives as long as the fragment does, not just its view.
     */
    private val viewModel: BlePairingViewModel by viewModels()
    
    @Inject
    lateinit var toolbarManager: ToolbarBinder
    
    @Inject
    lateinit var dialogManager: DialogManager

    /**
     * Assigned in onViewCreated, and both onBackPressed and the toolbar action read it, so neither
     * may run before the view exists.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    // Check if all required Bluetooth permissions are granted
    private fun hasBluetoothPermissions(): Boolean {
        // On API 31+ all three permissions are needed; below that only fine location is checked.
        // For example, on API 30 with location granted this returns true even if Bluetooth itself
        // is off.
        val context = requireContext()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) &&
                   hasPermission(context, Manifest.permission.BLUETOOTH_CONNECT) &&
                   hasPermission(context, Manifest.permission.BLUETOOTH_SCAN)
        } else {
            hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * Back steps to the previous slide; it only leaves the screen from the first slide.
     */
    private fun onBackPressed() {
        if (!binding.tutorialView.isFirstSlide) {
            // While a link attempt is WORKING the press is consumed and nothing happens, so the
            // slide cannot change mid-attempt.
            if (viewModel.uiState.value != BaseLoadingViewModel.LoadState.WORKING) {
                binding.tutorialView.movePrevious()
            }

        } else {
            // Disabled first so this callback stops intercepting back presses once the screen is
            // being left.
            onBackPressedCallback.isEnabled = false
            onGoBack()
        }
    }

    // Requests the fine location permission
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            // After granting location permission, proceed for scan-capable flows
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On API 31+, request BLUETOOTH_CONNECT and BLUETOOTH_SCAN as well
                bluetoothPermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_SCAN
                    )
                )
            } else {
                // Below API 31, ensure Bluetooth adapter is enabled
                enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            }
        } else {
            // Denial here only informs the user, who stays on the screen and can press the button
            // again to retry.
            dialogManager.show(DialogFactory.messageDialog(
                this,
                getString(R.string.permission_denied_message)
            ))
        }
    }

    // Multi-permission Bluetooth permissions launcher (API 31+)
    private val bluetoothPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { perms ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // A missing key counts as denied.
            val connectGranted = perms[Manifest.permission.BLUETOOTH_CONNECT] ?: false
            val scanGranted = perms[Manifest.permission.BLUETOOTH_SCAN] ?: false
            // Both permissions are required. For example, connect granted with scan denied goes to
            // showPermissionDenied.
            if (connectGranted && scanGranted) {
                // Below API 31 this launcher is never started, so the SDK check above simply
                // ignores any result there.
                enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            } else {
                showPermissionDenied()
            }
        }
    }

    // Launcher to enable Bluetooth (handles ACTION_REQUEST_ENABLE result)
    private val enableBluetoothLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Bluetooth enabled
            hideProgress()
        } else {
            // Any result other than RESULT_OK, such as the user declining, offers only a way back
            // out of the screen.
            dialogManager.show(DialogFactory.actionDialog(
                this,
                getString(R.string.permission_rationale_message),
                onActionClick = { onGoBack() }
            ))
        }
    }

    /**
     * The rationale dialog is chosen only when the system says a rationale applies to both
     * permissions. If either returns false, for example after a permanent denial, the ask-user
     * dialog with a settings action is shown instead.
     */
    private fun showPermissionDenied() {
        // Check if a rationale should be shown for both permissions
        if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT) &&
            shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN)) {
            // Show rationale dialog
            dialogManager.show(DialogFactory.messageDialog(
                this,
                getString(R.string.permission_rationale_message)
            ))
        } else {
            // Show ask user dialog
            dialogManager.show(DialogFactory.askUserDialog(
                this,
                message = getString(R.string.permission_rationale_message)
            ) {
                // Inside this lambda `this` is the DialogOptionsBuilder receiver, not the
                // fragment, which is why it can be passed to configureAskUser.
                configureAskUser(this)
            })
        }
    }

    private fun configureAskUser(dialog: DialogOptionsBuilder) {
        dialog.setTitle(getString(R.string.ask_user_title))
        // Adds an action bound to mainActivity::openAppSettings, the only way forward once the
        // system no longer shows the permission prompt.
        dialog.addAction(mainActivity::openAppSettings)
    }

    /**
     * Confirming starts the permission chain; declining ends in a dialog that leaves the screen.
     */
    private fun showLocationPermissionDialog() {
        dialogManager.showDialog(DialogFactory.confirmDialog(
            this,
            getString(R.string.location_rationale_title),
            getString(R.string.location_rationale_message),
            icon = R.drawable.ic_location,
            confirmClickListener = { requestFineLocation() },
            declineClickListener = { showLocationDeniedDialog() }
        ))
    }

    private fun showLocationDeniedDialog() {
        dialogManager.show(DialogFactory.actionDialog(
            this,
            getString(R.string.permission_denied_message),
            onActionClick = { onGoBack() }
        ))
    }

    /**
     * The chain always starts with location, even when only the Bluetooth permissions are missing.
     * An already granted permission comes back granted at once, so the chain moves on to the
     * Bluetooth request.
     */
    private fun requestFineLocation() {
        locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }



    /**
     * Built in onCreate, so it is ready before any view exists.
     */
    private lateinit var fadeOutAndSlideDown: AnimationSet

    private lateinit var fadeInAndSlideUp: AnimationSet


    /**
     * Progress is hidden first, so the action button is re-enabled whatever the failure was.
     */
    override fun handleFailure(failure: Throwable) {
        hideProgress()

        // UnsupportedOperationException and TimeoutException show the same message. Types not
        // listed here fall through to the base handler.
        when (failure) {
            is LocationServicesDisabledException -> {
                dialogManager.show(DialogFactory.actionDialog(
                    this,
                    getString(R.string.location_services_message),
                    onActionClick = { openLocationSettings() }
                ))
            }

            is BluetoothDisabledException -> {
                // Bluetooth disabled - request the user to enable it
                enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            }

            is PermissionDeniedException -> {
                dialogManager.show(DialogFactory.actionDialog(
                    this,
                    getString(R.string.app_permission_denied_message),
                    onActionClick = { onGoBack() }
                ))
            }

            is UnsupportedOperationException -> {
                dialogManager.show(DialogFactory.messageDialog(
                    this,
                    getString(R.string.operation_failed_message)
                ))
            }

            is TimeoutException -> {
                dialogManager.show(DialogFactory.messageDialog(
                    this,
                    getString(R.string.operation_failed_message)
                ))
            }

            else -> super.handleFailure(failure)
        }
    }

    private fun openLocationSettings() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // Started through mainActivity, so the user returns to this screen after changing the
        // setting.
        mainActivity.startActivity(intent)
    }

    override fun hideProgress() {
        super.hideProgress()
        // The button's enabled state follows progress, so a second link request cannot start while
        // one is running.
        binding.actionButton.isEnabled = true
    }

    override fun showProgress(text: Int?) {
        super.showProgress(text)
        binding.actionButton.isEnabled = false
    }

    /**
     * Builds both animation sets once per fragment instance, using the context available in
     * onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Create the fade-in animation
        val fadeInAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in)
        // Create the slide-up animation
        val slideUpAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_up)
        // Combine them using AnimationSet
        fadeInAndSlideUp = AnimationSet(true).apply {
            // Because the set was created with true, this interpolator replaces any interpolator
            // set in the loaded XML animations.
            interpolator = AccelerateInterpolator() // Set the interpolator for all animations in the set
            addAnimation(fadeInAnimation)
            addAnimation(slideUpAnimation)
            fillAfter = true // Keeps the final state of the animations
        }

        // Create the fade-out animation
        val fadeOutAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out)
        // Create the slide-down animation
        val slideDownAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_down)
        // Combine them using AnimationSet
        fadeOutAndSlideDown = AnimationSet(true).apply {
            interpolator = AccelerateInterpolator() // Set the interpolator for all animations in the set
            addAnimation(fadeOutAnimation)
            addAnimation(slideDownAnimation)
            fillAfter = true // Keeps the final state of the animations
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, so the observers stop when the view is destroyed, even if
        // the fragment survives.
        LifecycleBinder(viewLifecycleOwner).apply {
                observeWorking(viewModel) { showProgress() }
                observeState(viewModel) {
                    hideProgress()

                    val arguments = arguments
                    // The mower home opens only when arguments exist and is_setup is false; a
                    // missing key also reads as false. With no arguments at all, or with is_setup
                    // true, the setup wizard opens.
                    if (arguments != null && !arguments.getBoolean("com.elnerel.mission.ui.pairing.is_setup")) {
                        navigator.openMowerHome()
                    } else {
                        navigator.openSetupWizard()
                    }
                }
                observeErrors(viewModel) {
                    handleFailure(it)
                }
            }

        onBackPressedCallback = registerBackCallback {
            onBackPressed()
        }

        toolbarManager.updateToolbar {
            left {
                setIcon(R.drawable.ic_back)
                // The toolbar back icon runs the same handler as system back, so both follow the
                // slide rules above.
                setAction(onBackPressedCallback::handleOnBackPressed)
            }
            center {
                text = getString(R.string.pairing_title)
            }
        }


        // Tutorial passed in the fragment arguments
        val slides = (arguments?.let {
            // The class-typed overload is used on API 33+; older versions cast instead. A missing
            // value or a non-Section value leads to Section.EMPTY, and so to no slides.
            if (isApi33OrHigher()) {
                it.getSerializable("com.elnerel.mission.ui.pairing.tutorial", Section::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("com.elnerel.mission.ui.pairing.tutorial") as? Section
            }
        } ?: Section.EMPTY).slides


        binding.tutorialView.setSlides(slides)

        // With no slides, the label reads as the pair action from the start.
        if (slides.isEmpty()) {
            binding.titleText.setText(R.string.pair_button_text)
        }


        binding.actionButton.setOnClickListener {
            // For example, with 3 slides, presses on slides 1 and 2 advance; a press on slide 3
            // pairs. With no slides every press goes straight to pairing.
            if (slides.isNotEmpty() && binding.tutorialView.isLastSlide.not()) {
                binding.tutorialView.moveNext()
            } else {
                // Missing permissions restart the permission chain instead of linking; the user
                // must press again once the chain completes.
                if (!hasBluetoothPermissions()) {
                    showLocationPermissionDialog()
                } else {
                    // This throws if the fragment has no arguments or no serial_number. Bluetooth
                    // being off is not checked here; it comes back as BluetoothDisabledException
                    // in handleFailure.
                    viewModel.linkMower(requireArguments().getString("com.elnerel.mission.ui.pairing.serial_number")!!)

                }
            }
        }

        // Set up button text update listener
        binding.tutorialView.setOnSlideChangeListener { position, isLastSlide ->

            if (slides.isNotEmpty() && isLastSlide.not()) {
                // This follows the same condition as the click listener, so the label always
                // matches what the next press will do.
                binding.titleText.setText(R.string.next_button_text)

            } else {
                binding.titleText.setText(R.string.pair_button_text)
            }
        }
    }
}
