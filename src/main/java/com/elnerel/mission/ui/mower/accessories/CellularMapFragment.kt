/*
 * Shows the latest location update from LocationViewModel as a marker on a Google map, with the
 * last-update time in the title text. onViewCreated registers observers on the view's lifecycle
 * owner, sets the toolbar and requests the map asynchronously. onLocation drops updates that
 * arrive before the map is ready, and onMapReady replays the view model's current value. Errors go
 * to handleFailure.
 */
package com.elnerel.mission.ui.mower.accessories

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.fence.LocationViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import app.binding.TutorialBinding2
import app.format.RelativeTimeFormatter
import app.device.LifecycleBinder
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringRes
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.viewBindingOf
import app.mower2.LocationUpdate as CellularState

class CellularMapFragment() : CellularMapFragmentBase(LayoutIds.fragmentGeotrace), OnMapReadyCallback {

    /**
     * Must be assigned before onViewCreated runs, or the lateinit access throws.
     */
    lateinit var toolbarManager: ToolbarBinder
    private val binding: TutorialBinding2 by viewBindingOf(this, TutorialBinding2::bind)
    private val viewModel: LocationViewModel by viewModels()

    /**
     * Null until onMapReady, and onLocation does nothing while it is null.
     */
    private var googleMap: GoogleMap? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val observer = LifecycleBinder(getViewLifecycleOwner())
        observer.observe(viewModel.updates, { onLocation(it) })
        observer.observeErrors(viewModel, { handleFailure(it) })
        toolbarManager.updateToolbar({
            setLeft(FragmentNavMenus.backItem(this@CellularMapFragment))
            setCenter { setText(getString(StringRes.cellularTitle)) }
        })
        // Without a SupportMapFragment child under this id the map is never requested, though the
        // observers stay registered.
        val mapFragment: SupportMapFragment = childFragmentManager.findFragmentById(ResourceIds.mapFragment) as? SupportMapFragment ?: return
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        // Replays the current value so an update received before the map existed still gets drawn.
        viewModel.updates.value?.let { onLocation(it) }
    }

    private fun onLocation(state: CellularState?) {
        val map = googleMap ?: return
        // GoogleMap.MAP_TYPE_HYBRID
        map.mapType = 4
        // Clearing first removes the previous marker, so a null state or missing location leaves
        // an empty map.
        map.clear()
        val location = state?.location
        if (state == null || location == null) {
            binding.titleText.text = getString(StringRes.noLocation)
            return
        }
        val latLng = LatLng(location.latitude, location.longitude)
        // Anchor (0, 1) places the icon's bottom-left corner on the location.
        map.addMarker(MarkerOptions()
            .position(latLng)
            .icon(BitmapDescriptorFactory.fromResource(DrawableIds.locationMarker))
            .anchor(0f, 1f))
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20f))
        val formatter = RelativeTimeFormatter.instance.dateTimeFormatter(requireContext())
        // The title reads as the last-update label, a colon and the formatted timestamp.
        binding.titleText.text = "${getString(StringRes.lastUpdate)}: ${formatter.format(state.timestamp)}"
    }
}
