/*
 * Lets the user view and save the mower's setup location on a satellite map. The location is the
 * mower's stored setup location or, if none is stored, the device's GPS fix once fine-location
 * permission is granted. onViewCreated builds the toolbar with Save inactive, shows progress and
 * requests the map. onMapReady stores the map and only then subscribes to both view models, so
 * updates driven by mower state start after googleMap is assigned. The location field is shared
 * state: applyLocation writes it and toggles Save, while updateMap and onSave read it.
 */
package com.elnerel.mission.ui.settings

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import app.binding.TutorialBinding2
import app.device.AnalyticsLogger
import app.device.LifecycleBinder
import app.device.logCommand
import app.dialog.DialogManager
import app.dialog.confirmDialog
import app.dialog.errorDialog
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.location.GpsLocator
import app.mower2.Location
import app.mower2.Location2
import app.mower2.Mower
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringRes
import app.toolbar.ToolbarBinder
import app.toolbar.backItem
import app.toolbar.viewBindingOf
import app.ui.util.hasPermission
import app.ui.util.triggerBackPress
import com.elnerel.mission.ui.BaseFragment
import app.mower.viewmodel.BrandedPlaceViewModel
import app.mower.viewmodel.StatusViewModel

class MowerSettingsLocationFragment : BaseFragment(LayoutIds.fragmentLocation), OnMapReadyCallback {

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    @Inject
    lateinit var dialogManager: DialogManager

    @Inject
    lateinit var gps: GpsLocator

    private val binding: TutorialBinding2 by viewBindingOf(this, TutorialBinding2::bind)
    private val settingsViewModel: StatusViewModel by viewModels()
    private val locationViewModel: BrandedPlaceViewModel by viewModels()

    private lateinit var googleMap: GoogleMap
    private var location: Location? = null

    /**
     * Handles the system permission prompt's answer: a grant goes straight to a GPS fetch, and a
     * refusal shows the same denial error as declining the rationale dialog.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            observeLocation()
        } else {
            dialogManager.show(errorDialog(getString(StringRes.locationPermissionDenied)))
        }
    }

    /**
     * Runs in the view's lifecycle scope, so the fetch is cancelled with the view. If
     * fetchLocation returns null, the current location and marker stay as they were and only the
     * progress indicator is hidden.
     */
    private fun observeLocation() = this.viewLifecycleOwner.lifecycleScope.launch {
        showProgress(StringRes.fetchingLocation)
        gps.fetchLocation(mainActivity)?.let {
            applyLocation(it)
            updateMap()
        }
        hideProgress()
    }

    /**
     * Save is enabled only while a location is held, so the toolbar action normally has a value to
     * send.
     */
    private fun applyLocation(value: Location?) {
        // Enable or disable action menu feature
        toolbarManager.setRightEnabled(value != null)

        // Update the state
        location = value
    }

    /**
     * Explains the request before the system prompt appears; accepting launches permissionLauncher
     * and declining ends at the denial error.
     */
    private fun showPermissionRationale() {
        dialogManager.show(
            confirmDialog(
                title = getString(StringRes.locationPermissionTitle),
                message = getString(StringRes.locationPermissionMessage),
                iconDrawable = DrawableIds.permissionIcon,
                onAccepted = { permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION) },
                onDenied = {
                    dialogManager.show(errorDialog(getString(StringRes.locationPermissionDenied)))
                },
            )
        )
    }

    /**
     * A stored setupLocation takes precedence, and permission is checked only when the mower has
     * none. The final hideProgress clears the indicator shown in onViewCreated, while the GPS
     * branch manages its own.
     */
    private fun updateUI(mower: Mower) {
        mower.settings.setupLocation?.let {
            applyLocation(it)
            updateMap()
        } ?: run {
            if (!requireContext().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                showPermissionRationale()
            } else {
                observeLocation()
            }
        }
        hideProgress()
    }

    private fun updateMap() {
        // Get the location
        val location = location ?: return

        // Update the map
        val markerPos = LatLng(location.latitude, location.longitude)
        // Clearing first keeps at most one marker on the map when the location changes.
        googleMap.clear()
        // An anchor of (0, 1) pins the icon's bottom-left corner to the coordinate.
        googleMap.addMarker(
            MarkerOptions().position(markerPos)
                .icon(BitmapDescriptorFactory.fromResource(DrawableIds.mapMarker))
                .anchor(0.0f, 1.0f)
        )
        googleMap.mapType = GoogleMap.MAP_TYPE_HYBRID
        // Zoom 20 gives a close view of the marker's surroundings.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markerPos, 20.0f))
    }

    private fun onSave() {
        // The command is logged before the null check, so it is recorded even when nothing is
        // saved.
        this.analytics.logCommand(requireContext(), AnalyticsLogger.ConfigCommand.UPDATE_LOCATION)
        val location = location ?: return
        locationViewModel.saveLocation(Location2(location.latitude, location.longitude))
    }

    override fun onMapReady(map: GoogleMap) {
        // Get the reference to the client
        googleMap = map
        googleMap.mapType = GoogleMap.MAP_TYPE_HYBRID

        // Set up the observers
        with(LifecycleBinder(viewLifecycleOwner)) {
            observe(settingsViewModel.stateSource, ::updateUI)
            observeErrors(settingsViewModel, ::handleFailure)
            observeWorking(locationViewModel, ::showProgress)
            // A state emission from locationViewModel is treated as a finished save: progress is
            // hidden and the screen navigates back.
            observeState(locationViewModel) {
                hideProgress()
                triggerBackPress()
            }
            observeErrors(locationViewModel, ::handleFailure)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Toolbar
        toolbarManager.set {
            setLeft(backItem(this@MowerSettingsLocationFragment))
            center {
                text = getString(StringRes.locationTitle)
            }
            right {
                // Save starts inactive and is enabled by applyLocation once a non-null location
                // arrives.
                isActive = false
                text = getString(StringRes.save)
                action = ::onSave
            }
        }
        // This indicator covers the wait for the map and the mower state and is cleared in
        // updateUI.
        showProgress()

        // Initiate the map
        (childFragmentManager.findFragmentById(ResourceIds.map) as? SupportMapFragment)?.getMapAsync(this)

        // Setup UI controls
        binding.actionButton.setOnClickListener {
            // The button always fetches a fresh GPS fix, replacing any stored location shown on
            // the map.
            if (!requireContext().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                showPermissionRationale()
            } else {
                observeLocation()
            }
        }
    }
}
