/*
 * Shows the fast-docking acquire screen by turning the shared SyncViewModel's mowing state into
 * status text, buttons and a map marker, and by sending failures from both view models to dialogs.
 * State comes through LifecycleBinder observers set up in onViewCreated, which call updateUI. The
 * map arrives separately in onMapReady, so the marker is drawn by whichever of the two comes last.
 * A coroutine tied to the STARTED lifecycle keeps rewriting the countdown text while the screen is
 * visible. When acquiring fails as not acquirable, a confirmation dialog lets the user send the
 * mower home through the fragment-scoped MoveCommands.
 */
package com.elnerel.mission.ui.football.docking

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.elnerel.mission.R
import app.binding.FragmentFootballQuickReturnSetBinding
import app.control.MoveCommands
import app.control.SyncViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.device.AnalyticsLogger
import app.device.LifecycleBinder
import app.device.logCommand
import app.device.logResponse
import app.dialog.DialogManager
import app.dialog.DialogOptionsBuilder
import app.dialog.askUser
import app.dialog.informUser as notifyUser
import java.time.Instant
import javax.inject.Inject
import kotlin.math.ceil
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.mower2.BaseStateException
import app.mower2.MowingController as FastDocking
import app.mower2.Location2
import app.mower2.MismatchException
import app.mower2.MowerNotAcquirableException
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.viewBindingOf

@AndroidEntryPoint
class FootballFastDockingAcquireFragment :
    FastDockingAcquireFragmentBase(R.layout.fragment_football_quick_return_set), OnMapReadyCallback {

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    @Inject
    lateinit var dialogManager: DialogManager

    private val binding by viewBindingOf(FragmentFootballQuickReturnSetBinding::bind)

    /**
     * Scoped to the fast-docking navigation graph, so every fragment in that graph shares this
     * instance and its mowing state; the buttons here call refresh and clear on it.
     */
    private val acquireViewModel by hiltNavGraphViewModels<SyncViewModel>(R.id.football_fast_docking_graph)
    /**
     * Scoped to this fragment alone; it only launches the startup command from the confirmation
     * dialog and reports that command's progress and errors.
     */
    private val dockingViewModel by viewModels<MoveCommands>()

    /**
     * Assigned only in onMapReady; showLocationOnMap checks isInitialized before touching it.
     */
    private lateinit var googleMap: GoogleMap

    /**
     * Reads the latest state instead of taking a parameter, so the periodic loop can call it; it
     * does nothing unless a counter exists and has a reset time.
     */
    private fun updateCountdown() {
        val state = acquireViewModel.mowingState.value ?: return
        if (!state.hasCounter()) return
        val nextResetAt = state.nextResetAt ?: return

        // Rounds up to whole minutes: 90 seconds left gives 1.5, which shows as 2. A reset time
        // that is now or past gives 0 or less and falls through to the elapsed message.
        val minutes = ceil((nextResetAt.epochSecond - Instant.now().epochSecond) / 60.0).toInt()
        if (minutes > 0) {
            val time = "$minutes ${getString(R.string.unit_minutes)}"
            // the countdown template holds a placeholder that is swapped for the remaining time
            binding.statusText.text = getString(R.string.fast_docking_countdown).replace(getString(R.string.time_placeholder), time)
        } else {
            binding.statusText.text = getString(R.string.fast_docking_time_elapsed)
        }
    }

    private fun updateUI(state: FastDocking) {
        // Everything is hidden first so each branch only turns on what it needs.
        binding.statusText.text = ""
        binding.acquireButton.visibility = View.GONE
        binding.finishButton.visibility = View.GONE
        binding.quickReturnAcquireView.visibility = View.GONE

        val nextResetAt = state.nextResetAt
        // A counter without a reset time counts as acquired and offers the finish button. A
        // counter with a reset time shows the countdown. No counter shows the acquire button.
        if (state.hasCounter() && nextResetAt == null) {
            binding.statusText.text = getString(R.string.fast_docking_acquired)
            binding.quickReturnAcquireView.visibility = View.VISIBLE
            binding.finishButton.visibility = View.VISIBLE
        } else if (state.hasCounter() && nextResetAt != null) {
            binding.quickReturnAcquireView.visibility = View.VISIBLE
            updateCountdown()
        } else {
            binding.acquireButton.visibility = View.VISIBLE
        }

        showLocationOnMap(state.firstZone)
    }

    private fun showLocationOnMap(location: Location2?) {
        // States can arrive before the map is ready; onMapReady draws the marker again once it is.
        if (!::googleMap.isInitialized) return
        // Clearing first keeps at most one marker, and removes it when the location becomes null.
        googleMap.clear()

        if (location != null) {
            val point = LatLng(location.latitude, location.longitude)
            // Anchor (0, 1) pins the icon's bottom-left corner to the point; the camera then jumps
            // without animation to zoom 20.
            googleMap.addMarker(
                MarkerOptions()
                    .position(point)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_fast_docking_marker))
                    .anchor(0f, 1f)
            )
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 20f))
        }
    }

    override fun handleFailure(failure: Throwable) {
        // Progress is hidden before any dialog. Only the not-acquirable case offers an action, the
        // state and mismatch errors get a plain notice, and all other failures go to the base
        // class.
        hideProgress()
        when (failure) {
            is MowerNotAcquirableException -> {
                dialogManager.show(askUser(title = getString(R.string.fast_docking_not_acquirable)) { buildAskUserDialog(this) })
            }
            is BaseStateException, is MismatchException -> {
                dialogManager.show(notifyUser(getString(R.string.fast_docking_error)))
            }
            else -> super.handleFailure(failure)
        }
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.mapType = GoogleMap.MAP_TYPE_HYBRID
        showLocationOnMap((acquireViewModel.mowingState.value)?.firstZone)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binder = LifecycleBinder(viewLifecycleOwner)

        binder.observeWorking(dockingViewModel) { showProgress() }
        binder.observeState(dockingViewModel) {
            analytics.logResponse(requireContext())
            hideProgress()
        }
        binder.observeErrors(dockingViewModel) { handleFailure(it) }

        // Only non-null states reach updateUI, matching the early return on null in
        // updateCountdown.
        binder.observeNonNull(acquireViewModel.mowingState) { state -> updateUI(state) }
        binder.observeWorking(acquireViewModel) { showProgress() }
        binder.observeState(acquireViewModel) { hideProgress() }
        binder.observeErrors(acquireViewModel) { handleFailure(it) }

        toolbarManager.set {
            setLeft(FragmentNavMenus.backItem(this@FootballFastDockingAcquireFragment))
            center { text = getString(R.string.fast_docking_title) }
        }

        // The map is requested only when the child fragment is a SupportMapFragment; otherwise
        // onMapReady never runs and no marker is drawn.
        val mapFragment = childFragmentManager.findFragmentById(R.id.mapView)
        if (mapFragment is SupportMapFragment) {
            mapFragment.getMapAsync(this)
        }

        binding.acquireButton.setOnClickListener(::onAcquireClicked)
        // The title text and the finish button both end in clear on the shared view model.
        binding.titleText.setOnClickListener(::onFinishClicked)
        binding.finishButton.setOnClickListener(::onQuickReturnClicked)

        viewLifecycleOwner.lifecycleScope.launch {
            // The loop is cancelled when the view drops below STARTED, and it starts again with an
            // immediate refresh when the view returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (isActive) {
                    updateCountdown()
                    // refresh the countdown every five seconds
                    delay(60 * 1000 / 12)
                }
            }
        }
    }

    private fun onAcquireClicked(button: View) {
        acquireViewModel.refresh()
    }

    private fun onFinishClicked(button: View) {
        acquireViewModel.clear()
    }

    private fun onQuickReturnClicked(button: View) {
        acquireViewModel.clear()
    }


    /**
     * The confirm action logs a HOME command tagged with the fast_docking source before launching
     * startup; that command's progress and errors come back through the dockingViewModel
     * observers.
     */
    private fun buildAskUserDialog(builder: DialogOptionsBuilder) {
        builder.setMessage(getString(R.string.fast_docking_confirm))
        builder.setAction {
            analytics.logCommand(requireContext(), AnalyticsLogger.MowerCommand.HOME, source = "fast_docking")
            dockingViewModel.launchStartup()
        }
    }
}
