/*
 * Shows a football field's recorded boundary corners as numbered markers on a satellite map,
 * inside a navigation graph whose back stack entry owns the shared TrainingViewModel. Corner lists
 * reach drawCorners from two places: the nextTask observer set up in onViewCreated, and onMapReady
 * once the map loads. Because either can come first, drawCorners does nothing until googleMap is
 * set, and onMapReady then draws whatever task value is current. The two buttons lead either to
 * the lawn list or to the training mode read from the view model.
 */
package com.elnerel.mission.ui.football.boundary

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import com.elnerel.mission.R
import app.binding.FragmentFootballGpsBarrierCurrentBinding
import app.device.LifecycleBinder
import app.control.TrainingViewModel
import app.mower2.Location2
import app.mower2.BoundaryTrainer.TrainingSession
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarItemBuilder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.toolbar.viewBindingOf
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Shows the recorded corners of a football field boundary on a map.
 */
class FootballGpsBoundaryMapFragment : MapBoundaryFragmentBase(R.layout.fragment_football_gps_barrier_current), OnMapReadyCallback {
    private val binding: FragmentFootballGpsBarrierCurrentBinding by viewBindingOf(FragmentFootballGpsBarrierCurrentBinding::bind)
    private val backStackEntry by lazy {
        // Lazy, so the nav controller is only looked up once the fragment is attached;
        // getBackStackEntry throws if the boundary graph is not on the back stack.
        findNavController().getBackStackEntry(R.id.football_gps_boundary_graph)
    }
    // View model shared across the navigation graph's back stack entry
    private val viewModel: TrainingViewModel by createViewModelLazy(
        TrainingViewModel::class,
        { backStackEntry.viewModelStore },
        { backStackEntry.defaultViewModelCreationExtras }
    ) {
        // Hilt's factory wraps the entry's default factory, so the view model is built and kept in
        // the graph entry's store, not this fragment's.
        androidx.hilt.navigation.HiltViewModelFactory(requireActivity(), backStackEntry.defaultViewModelProviderFactory)
    }
    /**
     * Currently loaded Google map instance.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Must be assigned before onViewCreated runs, or its use there throws
     * UninitializedPropertyAccessException.
     */
    lateinit var toolbarManager: ToolbarBinder

    /**
     * Draws nothing and leaves the camera alone until the map is ready; onMapReady repeats the
     * draw once it is.
     */
    private fun drawCorners(corners: List<Location2?>) {
        val safeMap = googleMap ?: return
        // Removes the markers from the previous call, so each new list replaces them instead of
        // adding to them.
        safeMap.clear()

        // Titles use the position in the full list, so nulls leave gaps: [A, null, C] gives
        // corners 1 and 3.
        for ((index, corner) in corners.withIndex()) {
            if (corner == null) continue
            val position = LatLng(corner.latitude, corner.longitude)
            safeMap.addMarker(
                MarkerOptions()
                    .position(position)
                    .icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.ic_corner_marker)
                    )
                    .title(getString(R.string.football_boundary_corner_title, index + 1))
            )
        }

        val validCorners = corners.filterNotNull()
        // With an empty or all-null list the map stays cleared and the camera does not move.
        if (validCorners.isEmpty()) return

        // A plain average of degrees, e.g. latitudes 10.0 and 10.2 give 10.1; zoom 20 then frames
        // it closely.
        val centerLatitude = validCorners.sumOf { it.latitude } / validCorners.size.toDouble()
        val centerLongitude = validCorners.sumOf { it.longitude } / validCorners.size.toDouble()

        val center = LatLng(centerLatitude, centerLongitude)
        safeMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 20f))
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        map.uiSettings.isMapToolbarEnabled = false
        map.mapType = GoogleMap.MAP_TYPE_SATELLITE
        // Draws the value already held, since observer calls made before the map was ready were
        // dropped.
        val corners = viewModel.nextTask.value?.corners ?: emptyList()
        drawCorners(corners)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LifecycleBinder(viewLifecycleOwner).apply {
            val vm = viewModel
            observeNonNull(vm.nextTask) { drawCorners(it.corners) }
            observeErrors(vm, this@FootballGpsBoundaryMapFragment::handleFailure)
        }
        toolbarManager.updateToolbar { configureToolbar(this@FootballGpsBoundaryMapFragment, this) }
        (childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)?.getMapAsync(this)
        val skipButtonContainer = binding.saveRepeatContainer
        // False when there are no arguments or the key is absent, which hides the container.
        val showSkipButton = arguments?.getBoolean("com.elnerel.mission.ui.football.boundary.show_finish") ?: false
        skipButtonContainer.visibility = if (showSkipButton) View.VISIBLE else View.GONE
        binding.actionButton.setOnClickListener { onCancelClick(this, it) }
        binding.titleText.setOnClickListener { onConfirmClick(this, it) }
    }

    private fun configureToolbar(fragment: FootballGpsBoundaryMapFragment, set: ToolbarModelWithDrawerBuilder) {
        set.setLeft(FragmentNavMenus.backItem(fragment))
        set.setCenter { configureToolbarTitle(fragment, this) }
    }

    private fun configureToolbarTitle(fragment: FootballGpsBoundaryMapFragment, center: ToolbarItemBuilder) {
        center.setText(fragment.getString(R.string.football_boundary_map_title))
    }

    private fun onCancelClick(fragment: FootballGpsBoundaryMapFragment, view: View) {
        fragment.navigator.openLawnList()
    }

    private fun onConfirmClick(fragment: FootballGpsBoundaryMapFragment, view: View) {
        // Falls back to CARRY when the view model has no mode yet.
        val mode = fragment.viewModel.mode.value ?: TrainingSession.Mode.CARRY
        fragment.navigator.openTrainingModeFor(mode)
    }
}
