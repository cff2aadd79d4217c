/*
 * Shows the lawn's measured area and perimeter in the user's preferred unit and gates the start of
 * a measurement behind AR availability, camera and fine-location permissions, and location
 * services. The primary button runs runMeasurement, which waits on ArInstallChecker and then calls
 * checkPermissionsAndProceed. That method either navigates, asks for location access, or shows a
 * rationale dialog whose confirm launches the system permission request. The result returns
 * through onPermissionsResult, and navigation after location access rests on the callback given to
 * LocationPermissionRequester.
 */
package com.elnerel.mission.ui.lawn.size

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import app.ar.ArMeasurementException
import app.ar.ArSessionException
import app.ar.ArTrackingException
import app.ar.anchor.ArInstallChecker
import app.binding.RoundRectButtonPanelBinding
import app.device.LifecycleBinder
import app.device.UnitPreferenceStore
import app.device.launchInFragment
import app.device.launchWithLifecycle
import app.mower.viewmodel.LawnViewModel
import app.resources.R
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarItemBuilder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.toolbar.backItem
import app.toolbar.viewBindingOf
import app.dialog.DialogManager
import app.dialog.createConfirmDialog
import app.dialog.createMessageDialog
import app.dialog.showConfirm
import app.toolbar.navigator
import app.ui.util.formatAreaWithUnit
import app.ui.util.formatLengthWithUnit
import app.ui.util.hasPermission
import java.util.concurrent.CancellationException
import javax.inject.Inject
import pairing.LocationPermissionRequester
import units.fromMeters
import units.fromSquareMeters

class LawnSizeFragment : LawnSizeFragmentBase(R.layout.fragment_my_lawn_lawn_size) {

    @Inject lateinit var preferences: UnitPreferenceStore
    @Inject lateinit var toolbarManager: ToolbarBinder
    @Inject lateinit var dialogManager: DialogManager

    private val binding by viewBindingOf(RoundRectButtonPanelBinding::bind)
    private val viewModel by viewModels<LawnViewModel>()
    /**
     * Both requesters are created as fields because Activity Result registration must happen
     * before the fragment is started; creating them later in a click handler would throw.
     */
    private val locationPermission = LocationPermissionRequester(this) { granted ->
        onLocationPermissionChanged(granted)
    }
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        onPermissionsResult(result)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchWithLifecycle {
            // The unit is read once per view creation and captured by both observers, so a unit
            // change takes effect only when the view is recreated.
            val perm = preferences.getPreferredUnitOfMeasure()
            val bindr = LifecycleBinder(viewLifecycleOwner)
            bindr.observe(viewModel.size) { size ->
                val area = size?.fromSquareMeters()?.formatAreaWithUnit(perm) ?: ""
                binding.labelFour.text = area
            }
            bindr.observe(viewModel.perimeter) { length ->
                val distance = length?.fromMeters()?.formatLengthWithUnit(perm) ?: ""
                binding.labelTwo.text = distance
            }
            // Errors published by the view model go through the base class's handleFailure,
            // separately from the measurement dialogs below.
            bindr.observeErrors(viewModel) { handleFailure(it) }
        }
        toolbarManager.updateToolbar { configureToolbar(this) }
        binding.actionButton.setOnClickListener { navigator().openManualEntry() }
        // The manual-entry button skips every AR and permission check; only this button goes
        // through runMeasurement.
        binding.primaryButton.setOnClickListener { runMeasurement() }
    }

    private fun onPermissionsResult(results: Map<String, Boolean>) {
        // all on an empty map is true, so a result with no entries counts as granted and continues
        // to the location request.
        val granted = results.values.all { it }
        if (!granted) {
            dialogManager.show(
                createMessageDialog(
                    getString(R.string.permission_title)
                )
            )
            return
        }
        // The lambda is empty; any navigation after this relies on onLocationPermissionChanged
        // being called.
        locationPermission.requestLocationAccess {}
    }

    private fun showPermissionRationale() {
        val dialog = createConfirmDialog(
            getString(R.string.permission_title),
            getString(R.string.permission_message),
            icon = R.drawable.ic_permissions,
            onConfirm = { requestPermissions() },
            onDismiss = { onPermissionDenied() }
        )
        dialogManager.showConfirm(dialog)
    }

    private fun runMeasurement() {
        launchInFragment {
            showProgress()
            try {
                val checker = ArInstallChecker()
                checker.awaitAvailability(mainActivity)
                // Progress is hidden on both the success and failure paths before any dialog or
                // navigation, so it never stays over a dialog.
                hideProgress()
                checkPermissionsAndProceed()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Each caught failure, whatever its type, ends in the same measurement-failed
                // message.
                hideProgress()
                if (e is ArSessionException) {
                    dialogManager.show(
                        createMessageDialog(
                            getString(R.string.measurement_failed)
                        )
                    )
                } else if (e is ArMeasurementException) {
                    dialogManager.show(
                        createMessageDialog(
                            getString(R.string.measurement_failed)
                        )
                    )
                } else if (e is IllegalStateException) {
                    dialogManager.show(
                        createMessageDialog(
                            getString(R.string.measurement_failed)
                        )
                    )
                } else if (e is ArTrackingException) {
                    dialogManager.show(
                        createMessageDialog(
                            getString(R.string.measurement_failed)
                        )
                    )
                } else {
                    dialogManager.show(
                        createMessageDialog(
                            getString(R.string.measurement_failed)
                        )
                    )
                }
            }
        }
    }

    private fun checkPermissionsAndProceed() {
        val fineGranted =
            requireContext().hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val cameraGranted = requireContext().hasPermission(android.Manifest.permission.CAMERA)
        // The && short-circuits, so location services are queried only when fine location is
        // granted. For example, fine and camera granted with services off gives a location
        // request, and camera missing gives the rationale whatever the services state.
        val isLocationEnabled = fineGranted && locationPermission.isLocationEnabled()
        if (fineGranted && cameraGranted) {
            // Permissions are in place; location services still have to be switched on
            if (!isLocationEnabled) {
                locationPermission.requestLocationAccess {}
            } else {
                navigator().proceedToMeasurement()
            }
        } else {
            showPermissionRationale()
        }
    }

    private fun requestPermissions() {
        // Camera and fine location are requested together, and onPermissionsResult treats a denial
        // of either as a failure.
        permissionLauncher.launch(
            arrayOf(
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            )
        )
    }

    private fun onLocationPermissionChanged(granted: Boolean) {
        // A false value is ignored, leaving the user on this screen with no message.
        if (granted) {
            navigator().proceedToMeasurement()
        }
    }

    private fun onPermissionDenied() {
        dialogManager.show(
            createMessageDialog(
                getString(R.string.permission_denied_message)
            )
        )
    }

    private fun configureToolbar(builder: ToolbarModelWithDrawerBuilder) {
        // The left slot holds a back item and the centre slot the lawn-size title; updateToolbar
        // in onViewCreated applies both.
        builder.setLeft(backItem(this))
        builder.setCenter { configureTitle(this) }
    }

    private fun configureTitle(builder: ToolbarItemBuilder) {
        builder.setText(getString(R.string.lawn_size_title))
    }
}
