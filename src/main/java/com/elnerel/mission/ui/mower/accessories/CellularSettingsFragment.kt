/*
 * Lets the user place a circular geofence for a cellular accessory on a hybrid Google Map and save
 * it. The fence center follows the camera target, and the radius is the ground distance in meters
 * from the center of an on-screen overlay to its right edge, held between 20 and 50000 by nudging
 * the zoom. Fence state arrives from `viewModel.session` into `updateUI`, which draws the circle;
 * `addCircle` then arranges for the next camera idle to run `fitCamera`. `applyCameraFit` searches
 * for a zoom that lines the circle up with the overlay and then installs this fragment as the
 * camera listener, so every later gesture updates `latitude`, `longitude` and `radius`. The first
 * idle records baseline values, later idles enable Save when `hasPendingChanges` finds a
 * difference, and Save sends either a center and radius or a stop.
 */
package com.elnerel.mission.ui.mower.accessories

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elnerel.mission.R
import app.binding.DetailPanelBinding
import app.binding.FragmentGeotraceSettingsBinding
import app.mower2.CellularSource as CellularAccessory
import app.mower2.Location2
import app.mower2.MismatchException
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.toolbar.viewBindingOf
import app.toolbar.action
import app.toolbar.text
import app.device.AnalyticsLogger.CommandError
import app.device.AnalyticsLogger.MowerConfig
import app.device.LifecycleBinder
import app.device.UnitPreferenceStore
import app.device.UnitSystem
import app.device.launchInLifecycle
import app.device.logMowerConfigResponse
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.DialogFactory
import app.dialog.DialogManager
import app.dialog.askUser
import app.dialog.confirmDialog
import app.dialog.errorDialog
import app.dialog.showBottomSheet
import app.ui.util.hasPermission
import app.ui.util.hideKeyboard
import app.fence.LocationViewModel
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.floor
import app.location.GpsLocator
import units.Unit as LengthUnit
import units.fromMeters

/**
 * The camera listener interfaces only take effect after `applyCameraFit` registers this fragment;
 * `onMapReady` does not register them.
 */
@AndroidEntryPoint
class CellularSettingsFragment : CellularSettingsFragmentBase(R.layout.fragment_geotrace_settings), OnMapReadyCallback,
    GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveCanceledListener,
    GoogleMap.OnCameraMoveStartedListener {

    private val binding by viewBindingOf(FragmentGeotraceSettingsBinding::bind)
    private val viewModel: LocationViewModel by viewModels()

    private lateinit var unitsSystem: UnitSystem

    @Inject
    lateinit var gps: GpsLocator

    @Inject
    lateinit var preferences: UnitPreferenceStore

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    @Inject
    lateinit var dialogManager: DialogManager

    //data
    private var radius: Int = 0
    /**
     * Set either by `drawCircle` or by `centerOnMap`, which rounds the camera target to 6
     * decimals; these are the values `applyGeofence` sends.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    private var map: GoogleMap? = null
    private var circle: Circle? = null

    /**
     * Baselines for `hasPendingChanges`, each captured once: location and radius on the first
     * camera idle, enabled on the first session update. While a baseline is null, that field never
     * counts as changed.
     */
    private var savedLatitude: Double? = null
    private var savedLongitude: Double? = null
    private var savedRadius: Int? = null
    private var savedEnabled: Boolean? = null

    private var zoom = 10f
    private var previousZoom = 10f

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches the started state.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        onPermissionResult(it)
    }

    /**
     * Imperial converts meters to feet and truncates, while metric floors, so 30.7 m shows as 30
     * with the meter symbol.
     */
    private fun showDistance(distance: Double) {
        binding.radiusText.text = when (unitsSystem) {
            UnitSystem.IMPERIAL -> String.format("%d" + LengthUnit.FOOT.symbol, distance.fromMeters().toFeet().toInt())
            else -> String.format("%d" + LengthUnit.METER.symbol, floor(distance).toInt())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The Save item starts inactive and is enabled later only through
        // `setRightEnabled(hasPendingChanges())`.
        toolbarManager.set {
            configureMapOptions(this)
        }

        (findMapFragment())?.getMapAsync(this)

        binding.infoButton.setOnClickListener(::onInfoClick)
        binding.geofenceSwitch.setOnCheckedChangeListener(::onToggleChanged)
        binding.myLocationButton.setOnClickListener(::onLocationButtonClick)
    }

    /**
     * Session observers are attached only once the map exists, so the `drawCircle` call from
     * `updateUI` can use the cached map. A successful state logs the geofence response and clears
     * the progress bar and keyboard.
     */
    override fun onMapReady(map: GoogleMap) {
        setMap(map)

        with(LifecycleBinder(viewLifecycleOwner)) {
            observeWorking(viewModel) { showProgress() }
            observeNonNull(viewModel.session, ::updateUI)
            observeState(viewModel) {
                analytics.logMowerConfigResponse(requireContext(), MowerConfig.GEOFENCE)

                hideProgress()
                hideKeyboard()
            }
            observeErrors(viewModel, ::handleFailure)
        }
    }

    /**
     * Setting `isChecked` in code also fires `onToggleChanged` when the value changes. The first
     * session sets the enabled baseline, and later sessions refresh the Save state instead.
     */
    private fun updateUI(accessory: CellularAccessory) {
        launchInLifecycle {
            hideProgress()
            unitsSystem = preferences.getPreferredUnitOfMeasure()

            binding.geofenceSwitch.isChecked = accessory.hasFence()
            if (savedEnabled == null) {
                savedEnabled = accessory.hasFence()
            } else {
                toolbarManager.setRightEnabled(hasPendingChanges())
            }

            binding.statusText.text = getString(
                when (accessory.getStatus()) {
                    CellularAccessory.OperationStatus.OK -> R.string.cellular_status_ok
                    CellularAccessory.OperationStatus.ERROR -> R.string.cellular_status_error
                    CellularAccessory.OperationStatus.UNKNOWN -> R.string.cellular_status_unknown
                }
            )

            val location = accessory.getFenceConfiguration()
            if (location is CellularAccessory.FenceLocationConfiguration) {
                // Stored radii outside the range the overlay can show are clamped, so 10 becomes
                // 20 and 60000 becomes 50000.
                radius = location.radius.coerceIn(20, 50000)
                drawCircle(location.location.latitude, location.location.longitude, radius)
            }
        }
    }

    /**
     * Exact double comparison is enough here because the saved coordinates are copied from
     * `latitude` and `longitude`, which carry the same 6-decimal rounding.
     */
    private fun hasPendingChanges(): Boolean {
        if (savedRadius != null && savedRadius != radius) {
            return true
        }
        if (savedLatitude != null && savedLatitude != latitude) {
            return true
        }
        if (savedLongitude != null && savedLongitude != longitude) {
            return true
        }
        if (savedEnabled != null && savedEnabled != binding.geofenceSwitch.isChecked) {
            return true
        }
        return false
    }

    override fun showProgress(message: Int?) {
        super.showProgress(message)

        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        super.hideProgress()
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Each known failure logs its own error type and dialog; a timeout offers a retry that calls
     * `notifyProgress`. Any other exception goes to the base class.
     */
    override fun handleFailure(failure: Throwable) {
        hideProgress()
        when (failure) {
            is MismatchException -> {
                analytics.logMowerConfigResponse(requireContext(), MowerConfig.GEOFENCE, CommandError.MISMATCH)
                dialogManager.show(errorDialog(getString(R.string.geofence_mismatch)))
            }
            is TimeoutException -> {
                analytics.logMowerConfigResponse(requireContext(), MowerConfig.GEOFENCE, CommandError.TIMEOUT)
                dialogManager.show(askUser(message = getString(R.string.geofence_timeout)) {
                    text(getString(R.string.retry))
                    setAction(::notifyProgress)
                })
            }
            is UnsupportedOperationException -> {
                dialogManager.show(errorDialog(getString(R.string.geofence_unsupported)))
            }
            else -> super.handleFailure(failure)
        }
    }

    private fun findMapFragment(): SupportMapFragment? {
        return childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
    }

    /**
     * Uses the cached map when there is one; otherwise it fetches the map asynchronously and
     * caches it first. If no map fragment is found, the callback never runs.
     */
    private fun withMap(callback: (GoogleMap) -> Unit) =
        map?.let { callback(it) } ?: findMapFragment()?.getMapAsync { googleMap ->
            setMap(googleMap)
            callback(googleMap)
        }

    private fun setMap(map: GoogleMap?) {
        map?.mapType = GoogleMap.MAP_TYPE_HYBRID
        this.map = map
    }

    /**
     * On the first idle with a positive radius, the radius and center become the baselines. Every
     * idle after that only refreshes whether Save is enabled. `savedRadius` stays null for as long
     * as the radius is 0 or less.
     */
    override fun onCameraIdle() {
        requestMapUpdate()

        withMap { map -> resetZoomPreferences(map) }

        if (savedRadius != null || radius <= 0) {
            toolbarManager.setRightEnabled(hasPendingChanges())
        } else {
            savedRadius = radius
        }
        if (savedLatitude != null && savedLongitude != null) {
            toolbarManager.setRightEnabled(hasPendingChanges())
        } else {
            savedLatitude = latitude
            savedLongitude = longitude
        }
    }

    override fun onCameraMove() {
        requestMapUpdate()
    }

    override fun onCameraMoveCanceled() {
        requestMapUpdate()
    }

    /**
     * All camera events recompute the center and radius so the label follows the gesture live.
     */
    override fun onCameraMoveStarted(reason: Int) {
        requestMapUpdate()
    }

    private fun resetZoomPreferences(map: GoogleMap) {
        map.resetMinMaxZoomPreference()
    }

    private fun showSheet() {
        dialogManager.showBottomSheet { dialog -> createSheetView(dialog) }
    }

    private fun createSheetView(dialog: BottomSheetDialog): View {
        val sheetBinding = DetailPanelBinding.inflate(LayoutInflater.from(requireContext()))
        sheetBinding.imageButton.setOnClickListener {
            dismissSheet(dialog, it)
        }
        return sheetBinding.root
    }

    private fun dismissSheet(dialog: BottomSheetDialog, view: View) {
        dialog.dismiss()
    }

    private fun requestMapUpdate() {
        withMap { map -> centerOnMap(map) }
    }

    private fun centerOnMap(googleMap: GoogleMap) {
        // `BigDecimal(Double)` keeps the exact binary value, and HALF_UP rounding to 6 places then
        // gives a stable value for comparisons.
        latitude = BigDecimal(googleMap.cameraPosition.target.latitude).setScale(6, RoundingMode.HALF_UP).toDouble()
        longitude = BigDecimal(googleMap.cameraPosition.target.longitude).setScale(6, RoundingMode.HALF_UP).toDouble()

        //show to user
        val pivot = googleMap.projection.fromScreenLocation(
            Point(binding.radiusArea.pivotX.toInt(), binding.radiusArea.pivotY.toInt()))

        val edge = googleMap.projection.fromScreenLocation(
            Point(binding.radiusArea.pivotX.toInt() + binding.radiusArea.width / 2, binding.radiusArea.pivotY.toInt()))

        val results = FloatArray(2)

        Location.distanceBetween(pivot.latitude, pivot.longitude, edge.latitude, edge.longitude, results)

        val distance = results[0].toInt()

        // Above 50000 m, the zoom is raised by 0.001 and set as the minimum, which blocks further
        // zooming out. Below 20 m, the zoom is lowered and set as the maximum. The camera move is
        // posted so it runs after this callback. In both cases `radius` keeps its last in-range
        // value.
        when {
            distance > 50000 -> {
                val zoomAmount = googleMap.cameraPosition.zoom + 0.001f
                googleMap.setMinZoomPreference(zoomAmount)
                binding.mapContainer.post {
                    zoomInCamera(googleMap, zoomAmount)
                }
            }
            distance < 20 -> {
                val zoomAmount = googleMap.cameraPosition.zoom - 0.001f
                googleMap.setMaxZoomPreference(zoomAmount)
                binding.mapContainer.post {
                    zoomOutCamera(googleMap, zoomAmount)
                }
            }
            else -> {
                radius = distance
                previousZoom = zoom
                zoom = googleMap.cameraPosition.zoom

                showDistance(radius.toDouble())
            }
        }
    }

    private fun zoomOutCamera(googleMap: GoogleMap, zoomAmount: Float) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(googleMap.cameraPosition.target, zoomAmount))
    }

    private fun zoomInCamera(googleMap: GoogleMap, zoomAmount: Float) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(googleMap.cameraPosition.target, zoomAmount))
    }

    private fun onSave() {
        executeCommand { mowerIndex ->
            applyGeofence(mowerIndex)
        }
    }

    /**
     * Both branches log the analytics event before sending the command.
     */
    private fun applyGeofence(mowerIndex: Int) {
        if (binding.geofenceSwitch.isChecked) {
            analytics.logMowerConfig(requireContext(), MowerConfig.GEOFENCE, mowerIndex, "enabled")
            // Only the enabled path sends a center and radius. Disabling sends no location and
            // takes the fence off.
            viewModel.sendLocation(Location2(latitude, longitude), radius)
        } else {
            analytics.logMowerConfig(requireContext(), MowerConfig.GEOFENCE, mowerIndex, "disabled")
            viewModel.stop()
        }
    }

    /**
     * Builds the toolbar with a back item, a title and a Save action that starts inactive.
     */
    private fun configureMapOptions(dialogBuilder: ToolbarModelWithDrawerBuilder) {
        dialogBuilder.setLeft(FragmentNavMenus.backItem(this@CellularSettingsFragment))
        with(dialogBuilder) {
            center {
                text(getString(R.string.geofence_title))
            }
            right {
                setActive(false)
                text(getString(R.string.save))
                action(::onSave)
            }
        }
    }

    private fun onInfoClick(view: View) {
        showSheet()
    }

    /**
     * Enabling the switch when the session has no fence configuration drops a default 30 m circle
     * at the current camera center.
     */
    private fun onToggleChanged(button: CompoundButton, checked: Boolean) {
        binding.radiusGroup.visibility = if (checked) View.VISIBLE else View.GONE
        toolbarManager.setRightEnabled(hasPendingChanges())

        val location = viewModel.session.value?.getFenceConfiguration()
        if (checked && location == null) {
            withMap { map -> refitCircle(map) }
        }
    }

    /**
     * `fitCamera(false)` only recenters at the current zoom. The min and max zoom limits that
     * `centerOnMap` may have set are then cleared.
     */
    private fun refitCircle(googleMap: GoogleMap) {
        zoom = googleMap.cameraPosition.zoom
        drawCircle(googleMap.cameraPosition.target.latitude, googleMap.cameraPosition.target.longitude, 30)
        fitCamera(false)
        googleMap.resetMinMaxZoomPreference()
    }

    private fun fitCamera(autofit: Boolean = true) {
        withMap { googleMap -> applyCameraFit(googleMap, autofit) }
    }

    /**
     * Move listeners are removed so the programmatic camera moves below do not run `centerOnMap`
     * at intermediate zooms. The idle listener set afterwards replaces the `fitCamera` listener
     * from `addCircle`, so each drawn circle is auto-fitted only once.
     */
    private fun applyCameraFit(googleMap: GoogleMap, autofit: Boolean) {
        googleMap.setOnCameraMoveStartedListener(null)
        googleMap.setOnCameraMoveListener(null)
        googleMap.setOnCameraMoveCanceledListener(null)
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(circle!!.center, zoom))
        if (autofit) {
            // approximate offset in degrees from the circle center to its edge
            val offset = radius * 8.9e-06
            val edgeLatitude = circle!!.center.latitude + offset
            // Longitude degrees shrink with latitude, so the offset is divided by the cosine of
            // the latitude. For a 30 m radius the latitude offset is 30 × 8.9e-06 = 0.000267.
            val edgeLongitude = circle!!.center.longitude + offset / cos(circle!!.center.latitude * 0.018)
            // The right edge of the overlay in screen pixels, which the circle's edge should
            // reach.
            val targetX = binding.radiusArea.x + binding.radiusArea.width
            var minZoom = googleMap.minZoomLevel
            var maxZoom = googleMap.maxZoomLevel
            var x: Int
            // binary search for the zoom at which the circle edge meets the overlay edge
            do {
                zoom = (minZoom + maxZoom) / 2
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(circle!!.center, zoom))
                x = googleMap.projection.toScreenLocation(LatLng(edgeLatitude, edgeLongitude)).x
                // An edge left of the target means the circle looks too small, so the lower zoom
                // bound rises. The loop ends within 1 px, or once the bounds can no longer move.
                if (x < targetX) {
                    if (minZoom == zoom) {
                        break
                    }
                    minZoom = zoom
                } else {
                    maxZoom = zoom
                    if (minZoom == maxZoom) {
                        break
                    }
                }
            } while (abs(x - targetX) > 1f)
        }
        googleMap.setOnCameraIdleListener(this)
        googleMap.setOnCameraMoveStartedListener(this)
        googleMap.setOnCameraMoveListener(this)
        googleMap.setOnCameraMoveCanceledListener(this)
        requestMapUpdate()
    }

    /**
     * Updating the fields keeps the saved fence values in step with the circle. The old circle is
     * removed before a new one is added.
     */
    private fun drawCircle(latitude: Double, longitude: Double, radius: Int) {
        val center = LatLng(latitude, longitude)
        this.latitude = latitude
        this.longitude = longitude
        this.radius = radius
        circle?.remove()
        withMap { googleMap -> addCircle(googleMap, center, radius) }
    }

    private fun addCircle(googleMap: GoogleMap, center: LatLng, radius: Int) {
        circle = googleMap.addCircle(
            CircleOptions()
                .center(center)
                .clickable(false)
                .strokeWidth(0f)
                .fillColor(ContextCompat.getColor(requireContext(), R.color.geofence_fill))
                .radius(radius.toDouble())
        )
        // After the move below settles, the camera is fitted to the new circle.
        googleMap.setOnCameraIdleListener { fitCamera() }
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(circle!!.center, zoom))
    }

    private fun onLocationButtonClick(view: View) {
        if (!requireContext().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermission()
        } else {
            requestLocation()
        }
    }

    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            requestLocation()
        } else {
            dialogManager.show(errorDialog(getString(R.string.location_permission_denied)))
        }
    }

    /**
     * If the GPS provider is off, a dialog offers the location settings and the method returns
     * early. A null fix shows an error, while a valid fix draws a 30 m circle and auto-fits the
     * camera.
     */
    private fun requestLocation() {
        launchInLifecycle {
            showProgress()
            val manager = (mainActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            val isGPSEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            if (!isGPSEnabled) {
                dialogManager.show(DialogFactory.actionDialog(this@CellularSettingsFragment, getString(R.string.gps_disabled)) {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                })

                hideProgress()

                return@launchInLifecycle
            }

            unitsSystem = preferences.getPreferredUnitOfMeasure()

            gps.fetchLocation(mainActivity)?.let {
                drawCircle(it.latitude, it.longitude, 30)

                radius = 30

                fitCamera()
            } ?: dialogManager.show(errorDialog(getString(R.string.location_unavailable)))

            hideProgress()
        }
    }

    //Runtime permissions
    private fun requestPermission() {
        // Shows an explanation dialog before the system permission prompt; declining it shows the
        // same error as a denied permission.
        dialogManager.show(confirmDialog(
            title = getString(R.string.location_permission_title),
            message = getString(R.string.location_permission_message),
            iconDrawable = R.drawable.ic_location,
            onAccepted = { permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION) },
            onDenied = { dialogManager.show(errorDialog(getString(R.string.location_permission_denied))) }
        ))
    }

    companion object
}
