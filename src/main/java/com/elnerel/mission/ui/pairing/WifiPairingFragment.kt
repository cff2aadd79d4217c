/*
 * Runs the Wi-Fi pairing screen: a tutorial slider with a pair button that, past the last slide,
 * starts a chain of permission, location and Bluetooth requests ending in a connect call on the
 * view model. The chain goes pair button → BlePermissionRequester → LocationPermissionRequester →
 * BluetoothEnableRequester → startPairing, each step handing the next its callback. The view
 * model's working, state and error streams drive the progress UI, navigation to setup-complete and
 * the failure dialogs. showProgress and hideProgress also disable and re-enable the pair button.
 * Back navigation steps back through the slides before leaving.
 */
package com.elnerel.mission.ui.pairing

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import app.checks.IccidChecker as ConnectivityChecker
import app.device.LifecycleBinder
import app.device.BaseLoadingViewModel.LoadState
import app.ui.util.isApi33OrHigher
import app.ui.util.onGoBack as navigateBack
import app.ui.util.registerBackCallback
import pairing2.ItemAlreadyRegisteredFailure
import pairing2.MacAlreadyRegisteredFailure
import pairing2.MacMismatchFailure
import pairing.LocationPermissionRequester
import pairing.WifiPairingFragmentInjector
import app.device3.MowerConnector as PairingViewModel
import app.toolbar.ErrorHandlingFragment
import app.toolbar.ToolbarBinder as ToolbarManager
import app.toolbar.center
import app.toolbar.left
import app.toolbar.navigator
import app.toolbar.onClick
import app.toolbar.viewBinding
import app.tutorial.Section
import app.dialog.DialogFactory.infoDialog
import app.dialog.DialogManager
import app.dialog.askUser
import com.elnerel.mission.R
import app.binding.FragmentWifiPairingBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeoutException
import javax.inject.Inject

@AndroidEntryPoint
class WifiPairingFragment : ErrorHandlingFragment(R.layout.fragment_wifi_pairing) {
    /**
     * Keys for the fragment arguments: INFO, SSID, BSSID and SSID_PW are read in startPairing,
     * TUTORIAL in onViewCreated, and the capability key in bluetoothPairingAvailable.
     */
    companion object {
        private const val INFO = "com.elnerel.mission.ui.pairing.serial_number"
        private const val SSID = "com.elnerel.mission.ui.pairing.ssid"
        private const val BSSID = "com.elnerel.mission.ui.pairing.bssid"
        private const val SSID_PW = "com.elnerel.mission.ui.pairing.ssid_password"
        private const val CAPABILITY_BLUETOOTH_PAIRING_AVAILABLE =
            "com.elnerel.mission.ui.pairing.capability_bluetooth_pairing_available"
        private const val TUTORIAL = "com.elnerel.mission.ui.pairing.tutorial"
    }

    private lateinit var fadeInAndSlideUp: AnimationSet
    private lateinit var fadeOutAndSlideDown: AnimationSet

    @Inject
    lateinit var connectivityChecker: ConnectivityChecker

    @Inject
    lateinit var dialogManager: DialogManager

    @Inject
    lateinit var toolbarManager: ToolbarManager

    /**
     * Scoped to this fragment, so the streams observed below, connect in startPairing and uiState
     * in onBackPressed all use one instance.
     */
    private val viewModel: PairingViewModel by viewModels()
    private val binding by viewBinding(FragmentWifiPairingBinding::bind)
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Stays true both when arguments are null and when the key is absent, so only an explicit
     * false turns it off; both Bluetooth-aware requesters get this value.
     */
    private val bluetoothPairingAvailable: Boolean by lazy {
        arguments?.getBoolean(
            CAPABILITY_BLUETOOTH_PAIRING_AVAILABLE, true,
        ) ?: true
    }

    private lateinit var wifiPairingPermission: BlePermissionRequester

    private lateinit var locationRequest: LocationPermissionRequester

    private lateinit var bluetoothRequest: BluetoothEnableRequester

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bound to the fragment itself: working shows progress, any state emission hides it and
        // opens setup-complete, and errors go through handleFailure.
        val lifecycleBinder = LifecycleBinder(this)
        lifecycleBinder.observeWorking(viewModel) {
            showProgress()
        }
        lifecycleBinder.observeState(viewModel) {
            hideProgress()
            navigator().openSetupComplete()
        }
        lifecycleBinder.observeErrors(viewModel) { operationFailure ->
            handleFailure(operationFailure)
        }

        // The lambda reads locationRequest and, through it, bluetoothRequest, both assigned
        // further down, so it must not run before those assignments.
        wifiPairingPermission = BlePermissionRequester(
            this,
            bluetoothPairingAvailable,
            fun BlePermissionRequester.(permissionMap: Map<*, *>) {
            // Every outcome of the permission request ends by leaving the screen
            when {
                // With every permission granted the flow moves on to the location request, whose
                // result callback below picks between Bluetooth setup and leaving.
                allPermissionsGranted(permissionMap) -> {
                    locationRequest.requestLocationAccess {
                        navigateBack()
                    }
                }

                // Checked before the Bluetooth denial branch, so a location denial only shows the
                // explanation and leaves, without asking for location again.
                locationPermissionDenied(permissionMap) -> {
                    showRationaleOrRequest {
                        navigateBack()
                    }
                }

                // Unlike a location denial, a Bluetooth denial still reaches the location step
                // after the rationale.
                bluetoothPermissionDenied(permissionMap) -> {
                    showRationaleOrRequest {
                        locationRequest.requestLocationAccess {
                            navigateBack()
                        }
                    }
                }

                else -> {
                    navigateBack()
                }
            }
        })

        // A granted location request goes on to Bluetooth readiness with startPairing(false) as
        // its action; a refused one leaves the screen.
        locationRequest = LocationPermissionRequester(this) { result ->
            if (result) {
                bluetoothRequest.ensureBluetoothReady { startPairing(false) }
            } else {
                navigateBack()
            }
        }

        // The Boolean this requester reports becomes allowBluetoothUsage, e.g. true ends in
        // connect(info, ssid, bssid, password, true).
        bluetoothRequest = BluetoothEnableRequester(
            this,
            bluetoothPairingAvailable,
        ) { result: Boolean ->
            startPairing(result)
        }

        val animFadeIn = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in)
        val animSlideUp = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_up)
        fadeInAndSlideUp = AnimationSet(true).apply {
            interpolator = AccelerateInterpolator()
            addAnimation(animFadeIn)
            addAnimation(animSlideUp)
            fillAfter = true
        }

        val animFadeOut = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out)
        val animSlideDown = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_down)
        fadeOutAndSlideDown = AnimationSet(true).apply {
            interpolator = AccelerateInterpolator()
            addAnimation(animFadeOut)
            addAnimation(animSlideDown)
            fillAfter = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The same three observers again, bound to the view's lifecycle so they stop when the view
        // is destroyed.
        val lifecycleBinder = LifecycleBinder(viewLifecycleOwner)
        lifecycleBinder.observeWorking(viewModel) {
            showProgress()
        }
        lifecycleBinder.observeState(viewModel) {
            hideProgress()
            navigator().openSetupComplete()
        }
        lifecycleBinder.observeErrors(viewModel) { operationFailure ->
            handleFailure(operationFailure)
        }

        // Toolbar back and system back both call the same callback, so both follow the
        // slide-stepping rules in onBackPressed.
        onBackPressedCallback = registerBackCallback { onBackPressed() }
        toolbarManager.set {
            left {
                setIcon(R.drawable.ic_back)
                onClick(onBackPressedCallback::handleOnBackPressed)
            }
            center {
                setText(getString(R.string.pair_with_wifi))
            }
        }

        // On API 33+ the typed getSerializable is used; older APIs cast with as?, so a value of
        // another type becomes null, and null arguments or a missing key fall back to
        // Section.EMPTY.
        val tutorial = arguments?.let { info ->
            if (isApi33OrHigher()) {
                info.getSerializable(TUTORIAL, Section::class.java)
            } else {
                @Suppress("DEPRECATION")
                info.getSerializable(TUTORIAL) as? Section
            }
        } ?: Section.EMPTY
        val slides = tutorial.slides
        binding.tutorialSlider.setSlides(slides)
        // Without slides the first tap already requests permissions, so the label starts at
        // lets_pair.
        if (slides.isEmpty()) {
            binding.pairButtonLabel.setText(R.string.lets_pair)
        }

        // With three slides, the first two taps advance the slider and the tap on the last slide
        // starts the permission request.
        binding.pairButton.setOnClickListener {
            if (slides.isNotEmpty() && !binding.tutorialSlider.isLastSlide) {
                binding.tutorialSlider.moveNext()
            } else {
                // The lambda given here builds a rationale dialog whose settings button sends the
                // user into the location request.
                wifiPairingPermission.requestPermissions {
                    val options = askUser(
                        message = getString(R.string.rationale),
                    ) {
                        confirmText(getString(R.string.settings))
                        onConfirm {
                            locationRequest.requestLocationAccess {
                                navigateBack()
                            }
                        }
                    }
                    dialogManager.show(
                        options,
                    )
                }
            }
        }
        // With slides present, a false second argument sets the label to next; every other case
        // shows lets_pair.
        binding.tutorialSlider.setOnSlideChangeListener { _, slidable ->
            if (slides.isNotEmpty() && !slidable) {
                binding.pairButtonLabel.setText(R.string.next)
            } else {
                binding.pairButtonLabel.setText(R.string.lets_pair)
            }
        }
    }

    /**
     * Progress is hidden first so the pair button is usable again behind the dialog; both
     * already-registered failures share one message, and unmatched failures fall through to
     * ErrorHandlingFragment.
     */
    override fun handleFailure(failure: Throwable) {
        hideProgress()
        when (failure) {
            is ItemAlreadyRegisteredFailure,
            is MacAlreadyRegisteredFailure,
                -> {
                dialogManager.show(
                    infoDialog(
                        this, getString(R.string.already_exist),
                    ),
                )
            }

            is MacMismatchFailure -> {
                dialogManager.show(
                    infoDialog(
                        this, getString(R.string.existing_mac_update_error),
                    ),
                )
            }

            is UnsupportedOperationException -> {
                dialogManager.show(
                    infoDialog(
                        this, getString(R.string.manual_pairing_not_supported),
                    ),
                )
            }

            is TimeoutException -> {
                dialogManager.show(
                    infoDialog(
                        this, getString(R.string.bluetooth_lost_connection_error),
                    ),
                )
            }

            else -> super.handleFailure(failure)
        }
    }

    /**
     * Re-enabling here lets the user tap pair again after a failure or completion.
     */
    override fun hideProgress() {
        super.hideProgress()
        binding.pairButton.setButtonEnabled(true)
    }

    /**
     * Disabling the button while working keeps a second tap from starting another connect during
     * one in progress.
     */
    override fun showProgress(
        @StringRes text: Int?,
    ) {
        super.showProgress(text)
        binding.pairButton.setButtonEnabled(false)
    }

    override fun injectFragment() = (generatedComponent() as WifiPairingFragmentInjector).inject(this)

    /**
     * requireArguments throws IllegalStateException when the fragment has no arguments; missing
     * keys are passed to connect as empty strings.
     */
    private fun startPairing(allowBluetoothUsage: Boolean) {
        val info = requireArguments().getString(INFO, "")
        val ssid = requireArguments().getString(SSID, "")
        val bssid = requireArguments().getString(BSSID, "")
        val password = requireArguments().getString(SSID_PW, "")
        viewModel.connect(info, ssid, bssid, password, allowBluetoothUsage)
    }

    /**
     * On the first slide the callback is disabled before leaving so it stops intercepting back
     * presses; on later slides back steps one slide back, but does nothing while uiState is
     * WORKING.
     */
    private fun onBackPressed() {
        if (binding.tutorialSlider.isFirstSlide) {
            onBackPressedCallback.isEnabled = false
            navigateBack()
        } else if (viewModel.uiState.value != LoadState.WORKING) {
            binding.tutorialSlider.movePrevious()
        }
    }
}
