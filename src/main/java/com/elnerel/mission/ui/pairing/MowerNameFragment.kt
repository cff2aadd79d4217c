/*
 * Collects a mower's name during pairing and saves it through BrandedPlaceViewModel. The button
 * and the keyboard's submit action both go through NotificationPermissionRequester, whose
 * callbacks lead to submitName, in one case after a dialog that also offers app settings.
 * submitName uses the Context-taking save when fine location is granted and the plain save
 * otherwise. Observers on the view model prefill the field, lock input while work runs, open the
 * setup-done screen on success and pass errors to handleFailure.
 */
package com.elnerel.mission.ui.pairing

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import api.ForbiddenException
import app.binding.InputFormBinding
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.DialogManager
import app.dialog.askUser
import app.dialog.errorDialog
import app.dialog.messageDialog
import app.dialog.showOnce
import javax.inject.Inject
import app.device.LifecycleBinder
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.StringRes
import app.toolbar.ToolbarBinder
import app.toolbar.backItem
import app.toolbar.viewBindingOf
import ui.NotificationPermissionRequester
import app.ui.util.hasPermission
import app.ui.util.openAppSettings
import app.ui.util.setOnSubmitListener
import app.validation.NameValidation.InvalidNameException
import app.mower.viewmodel.BrandedPlaceViewModel

@AndroidEntryPoint
class MowerNameFragment : Hilt_MowerNameFragment(LayoutIds.fragmentMowerName) {

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    @Inject
    lateinit var dialogManager: DialogManager

    private lateinit var notificationPermissionManager: NotificationPermissionRequester
    private val binding by viewBindingOf(InputFormBinding::bind)
    private val viewModel by viewModels<BrandedPlaceViewModel>()
    /**
     * Created as a field initializer because registerForActivityResult must be called before the
     * fragment reaches the STARTED state.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        notificationPermissionManager = NotificationPermissionRequester(
            this,
            true,
            { submitName() },
            { arePermissionsGranted ->
                if (arePermissionsGranted == true) {
                    // When the callback gets true, a dialog offers to open app settings or to go
                    // on with submitName. False or null skips the dialog and submits at once.
                    dialogManager.show(
                        askUser(
                            message = getString(StringRes.notificationPermissionDenied),
                            onConfirm = { submitName() }
                        ) {
                            setButtonText(getString(StringRes.openSettings))
                            setButtonAction(mainActivity::openAppSettings)
                        }
                    )
                } else {
                    submitName()
                }
            }
        )

        val binder = LifecycleBinder(viewLifecycleOwner)
        // Selecting all of the prefilled name lets the first keystroke replace it.
        binder.observe(viewModel.names) { text ->
            binding.inputLayout.editText?.setText(text)
            binding.inputLayout.editText?.selectAll()
        }
        binder.observeWorking(viewModel) { showProgress() }
        // Progress is cleared before navigating, so the field and button are enabled again when
        // this screen is shown on the way back.
        binder.observeState(viewModel) {
            hideProgress()
            navigator.openSetupDone()
        }
        binder.observeErrors(viewModel, ::handleFailure)
        toolbarManager.updateToolbar {
            setLeft(backItem())
            setCenter {
                setText(getString(StringRes.mowerNameTitle))
            }
        }

        // Ask for location access up front when it has not been granted yet
        if (!requireContext().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // The explanation dialog appears only while fine location is missing. Confirming it
            // launches the system permission prompt through permissionLauncher.
            dialogManager.showOnce(
                messageDialog(
                    getString(StringRes.locationPermissionTitle),
                    getString(StringRes.locationPermissionMessage),
                    icon = DrawableIds.locationPermission,
                    onConfirm = { permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION) }
                )
            )
        }
        binding.button.setOnClickListener {
            notificationPermissionManager.requestPermission { submitName() }
        }
        binding.inputLayout.editText?.setOnSubmitListener {
            notificationPermissionManager.requestPermission { submitName() }
        }
    }

    private fun submitName() {
        val name = binding.inputLayout.editText?.text.toString()
        // context is null once the fragment is detached, for example when a permission callback
        // arrives late. In that case the name is dropped instead of crashing in requireContext
        // below.
        val context = this.context ?: return
        // Location is checked again at submit time, so a grant made after the dialog still selects
        // saveNameAt.
        if (requireContext().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            viewModel.saveNameAt(context, name)
        } else {
            viewModel.saveName(name)
        }
    }

    override fun showProgress(text: Int?) {
        // Passes null, so any text argument from callers is ignored.
        super.showProgress(null)
        // Disabling both controls keeps the name from being edited or submitted twice while a save
        // is running.
        binding.inputLayout.editText?.isEnabled = false
        binding.button.isEnabled = false
    }

    override fun hideProgress() {
        super.hideProgress()
        binding.inputLayout.editText?.isEnabled = true
        binding.button.isEnabled = true
    }

    override fun handleFailure(failure: Throwable) {
        // Re-enables the input first, so the user can correct the name and retry after any
        // failure.
        hideProgress()
        // A forbidden response and an invalid name both show the same name-error dialog. All other
        // failures go to the base handler.
        when (failure) {
            is ForbiddenException,
            is InvalidNameException -> {
                dialogManager.show(
                    errorDialog(getString(StringRes.mowerNameError))
                )
            }
            else -> super.handleFailure(failure)
        }
    }
}
