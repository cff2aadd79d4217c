/*
 * Lets the user enter a Wi-Fi SSID and password for a device, and requires fine location
 * permission before it reads the current Wi-Fi info or submits anything. On each resume, the
 * fragment loads Wi-Fi info through WifiViewModel if the permission is held and no SSID is known
 * yet; otherwise it asks for the permission. Observers set up in onViewCreated fill the SSID
 * field, toggle progress, and send completion to onComplete and errors to handleFailure. On
 * completion it either confirms the update in a dialog or, when a tutorial argument is present,
 * navigates to Wi-Fi pairing with the entered values.
 */
package com.elnerel.mission.ui.pairing

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentWifiBinding
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.viewBindingOf
import app.dialog.DialogFactory
import app.dialog.DialogManager
import app.dialog.askUser
import app.dialog.fill
import app.dialog.message
import app.dialog.messageWithAction
import app.dialog.showSingle
import app.dialog.titledMessage
import app.toolbar.center
import app.toolbar.setLeftAction
import app.ui.util.activityComponent
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.location.LocationServicesDisabledException as LocationDisabledException
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.StringRes
import app.resources.ViewIds
import app.tutorial.Section as TutorialType
import app.ui.util.hasPermission
import app.ui.util.isApi33OrHigher
import app.ui.util.onGoBack
import app.ui.util.openAppSettings
import app.ui.util.setOnSubmitListener
import app.validation.SsidValidation
import app.validation.WifiPasswordValidation
import app.device.BaseLoadingViewModel
import app.device.LifecycleBinder
import app.device3.NoNetworkException as DeviceUnavailableException
import app.device3.WifiViewModel
import java.util.Locale

class WifiFragment : Hilt_WifiFragment(LayoutIds.fragmentWifi) {

    companion object {
        /**
         * Argument keys. The serial number and tutorial are only read on the completion path that
         * navigates to pairing.
         */
        private const val RESULT_PAIRING_SERIAL_NUMBER = "com.elnerel.mission.ui.pairing.serial_number"
        private const val RESULT_PAIRING_TUTORIAL = "com.elnerel.mission.ui.pairing.tutorial"
        private const val RESULT_PAIRING_BLUETOOTH_ENABLED = "com.elnerel.mission.ui.pairing.capability_bluetooth_pairing_available"
    }

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    @Inject
    lateinit var dialogManager: DialogManager

    private val binding by viewBindingOf(FragmentWifiBinding::bind)

    private val viewModel by viewModels<WifiViewModel>()

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started. A grant repeats the load step from onResume, guarded in the
     * same way, so an already known SSID is not fetched again.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            if (viewModel.getSsid().value == null) {
                showProgress()
                viewModel.loadWifiInfo(requireContext())
            }
        } else {
            // A denial leads to either a plain rationale message or a dialog that points to app
            // settings, depending on whether Android will still show the system prompt.
            showLocationPermissionDialog()
        }
    }

    /**
     * Falls back to true both when there are no arguments and when the key is absent.
     */
    private val isBluetoothPairingAvailable by lazy {
        arguments?.getBoolean(RESULT_PAIRING_BLUETOOTH_ENABLED, true) ?: true
    }

    private fun showLocationPermissionDialog() {
        // Android returns false here once the user has refused permanently, so in that case the
        // only way to grant is through the app settings screen.
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            dialogManager.show(DialogFactory.message(this, getString(StringRes.locationPermissionRationale)))
        } else {
            dialogManager.show(
                DialogFactory.askUser(
                    fragment = this,
                    title = getString(StringRes.locationPermissionTitle),
                    message = getString(StringRes.locationPermissionRationale),
                ) {
                    setPositiveText(getString(StringRes.openSettings))
                    onPositive(activityComponent::openAppSettings)
                }
            )
        }
    }

    private fun onSubmitClicked() {
        // Submission needs location permission; without it the user is asked again and nothing is
        // saved.
        if (!hasPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            showLocationRequiredDialog()
            return
        }
        // The field contents are copied into the view model before saving. The outcome is not
        // returned here: it arrives later through the observers registered in onViewCreated.
        viewModel.setSsid(binding.editTextSsid.editText?.text.toString())
        viewModel.setPassword(binding.editTextPassword.editText?.text.toString())

        viewModel.saveWifiSettings()
    }

    private fun showLocationRequiredDialog() {
        // The positive action starts the permission request, whose answer lands in
        // permissionLauncher. The negative action leaves the screen.
        dialogManager.showSingle(
            DialogFactory.fill(
                fragment = this,
                title = getString(StringRes.locationPermissionTitle),
                message = getString(StringRes.locationPermissionMessage),
                iconId = DrawableIds.locationIcon,
                onPositive = { permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION) },
                onNegative = this::onGoBack,
            )
        )
    }

    private fun onComplete() {
        hideProgress()

        // API 33 and higher use the typed getSerializable. Older versions cast with as?, so a
        // value of the wrong type becomes null. Missing arguments, a missing key or a null result
        // all resolve to EMPTY.
        val tutorial = arguments?.let {
            if (isApi33OrHigher()) {
                it.getSerializable(RESULT_PAIRING_TUTORIAL, TutorialType::class.java)
            } else {
                it.getSerializable(RESULT_PAIRING_TUTORIAL) as? TutorialType
            }
        } ?: TutorialType.EMPTY

        // EMPTY means only the Wi-Fi settings were being changed, so a confirmation dialog is
        // shown instead of continuing to pairing.
        if (tutorial == TutorialType.EMPTY) {
            dialogManager.show(
                DialogFactory.titledMessage(
                    this,
                    getString(StringRes.wifiUpdatedTitle),
                    getString(StringRes.wifiUpdatedMessage)
                )
            )
        } else {
            // This branch requires a serial number argument and a loaded SSID, because either
            // being null throws NullPointerException. A null password is sent as "", and the BSSID
            // is passed through even when it is null.
            navigator.openWifiPairing(
                arguments?.getString(RESULT_PAIRING_SERIAL_NUMBER)!!,
                tutorial,
                viewModel.getSsid().value!!,
                viewModel.getBssid().value,
                viewModel.getPassword().value ?: "",
                isBluetoothPairingAvailable
            )
        }
    }

    override fun handleFailure(failure: Throwable) {
        // Progress is hidden first so the inputs are enabled again whichever dialog follows.
        hideProgress()
        when (failure) {
            is SsidValidation.InvalidSsidException -> {
                dialogManager.show(
                    DialogFactory.message(
                        this,
                        getString(StringRes.invalidSsid)
                    )
                )
            }

            is WifiPasswordValidation.InvalidPasswordException -> {
                dialogManager.show(
                    DialogFactory.message(
                        this,
                        getString(StringRes.invalidPassword)
                    )
                )
            }

            is WifiPasswordValidation.EmptyPasswordException -> {
                dialogManager.show(
                    DialogFactory.message(
                        this,
                        getString(StringRes.emptyPassword)
                    )
                )
            }

            is LocationDisabledException -> {
                // The positive action opens the system location settings screen.
                dialogManager.show(
                    DialogFactory.messageWithAction(this, getString(StringRes.locationDisabled), onPositive = {
                        activityComponent.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    })
                )
            }

            is DeviceUnavailableException -> {
                dialogManager.show(
                    DialogFactory.askUser(
                        this,
                        message = getString(StringRes.deviceUnavailable),
                    ) {
                        setPositiveText(getString(StringRes.retry))
                        // Retry runs the same Wi-Fi info load that onResume starts.
                        onPositive { viewModel.loadWifiInfo(requireContext()) }
                    }
                )
            }

            else -> {
                // Failures not matched above go to the base class handling.
                super.handleFailure(failure)
            }
        }
    }

    override fun hideProgress() {
        super.hideProgress()
        // Lifecycle scope coroutines run on the main dispatcher, so these enabled-state changes
        // happen on the UI thread and are tied to the view's lifetime.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.selectFilterButton.isEnabled = true
            binding.editTextPassword.isEnabled = true
            binding.editTextSsid.isEnabled = true
        }
    }

    override fun showProgress(text: Int?) {
        // The text argument is ignored, and the base class always receives null.
        super.showProgress(null)
        viewLifecycleOwner.lifecycleScope.launch {
            binding.selectFilterButton.isEnabled = false
            binding.editTextPassword.isEnabled = false
            binding.editTextSsid.isEnabled = false
        }
    }

    override fun onDestroyView() {
        // Inputs are re-enabled before the view is torn down.
        hideProgress()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The check runs on every resume. For example, a user who grants the permission in app
        // settings and comes back triggers the load right away.
        if (hasPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (viewModel.getSsid().value == null) {
                showProgress()
                viewModel.loadWifiInfo(requireContext())
            }
        } else {
            showLocationRequiredDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binder = LifecycleBinder(viewLifecycleOwner)

        with(binder) {
            // The view model's working state drives showProgress, and its completed state drives
            // onComplete.
            observeWorking(viewModel, this@WifiFragment::showProgress)
            observeState(viewModel, this@WifiFragment::onComplete)
            observeNonNull(viewModel.getSsid()) {
                // An SSID can arrive while the view model is still working. In that case progress
                // stays visible, and it is only hidden when the view model is not in the WORKING
                // state.
                if (viewModel.uiState.value != BaseLoadingViewModel.LoadState.WORKING) {
                    hideProgress()
                }
                // The loaded SSID overwrites whatever is in the field.
                binding.editTextSsid.editText?.setText(it)
            }
            observeErrors(viewModel, this@WifiFragment::handleFailure)
        }

        toolbarManager.set {
            setLeftAction(FragmentNavMenus.backItem(this@WifiFragment))

            center {
                setText(getString(StringRes.wifiTitle))
            }
        }

        with(binding) {
            editTextSsid.typeface = ResourcesCompat.getFont(requireContext(), ViewIds.viewLa)
            // Hints are upper-cased using the device's default locale.
            editTextSsid.hint = getString(StringRes.ssidHint).uppercase(Locale.getDefault())

            editTextPassword.typeface = ResourcesCompat.getFont(requireContext(), ViewIds.viewLa)
            editTextPassword.hint = getString(StringRes.passwordHint).uppercase(Locale.getDefault())

            // Submitting from the SSID field moves focus to the password field.
            editTextSsid.editText?.setOnSubmitListener {
                binding.editTextPassword.requestFocus()
                binding.editTextSsid.clearFocus()
            }
            // This button is the only entry point to the submit path.
            selectFilterButton.setOnClickListener { onSubmitClicked() }
        }
    }
}
