/*
 * Shows mower settings by observing the status view model's mower state and filling the views with
 * its name, time zone name and a place name looked up from its setup location, while click
 * listeners forward to navigator destinations. The place lookup runs on a background thread, and
 * its result is posted back to the view's message queue. Mower IO failures are silently dropped;
 * other failures go to the base fragment.
 */
package com.elnerel.mission.ui.settings

import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.binding.FragmentSettingsBinding
import app.device.LifecycleBinder
import app.mower.viewmodel.StatusViewModel
import app.mower2.Mower
import app.mower2.MowerIoException
import com.elnerel.mission.R
import app.resources.StringRes
import app.toolbar.ToolbarBinder
import app.toolbar.viewBindingOf
import app.toolbar.hideLoading
import app.toolbar.updateWithFallback
import com.elnerel.mission.ui.BaseFragment
import java.io.IOException
import java.time.format.TextStyle
import java.util.Locale

class SettingsFragment : BaseFragment(R.layout.fragment_settings) {

    /**
     * Must be assigned before onViewCreated runs, because it is read there without a check.
     */
    lateinit var toolbarManager: ToolbarBinder

    private val binding by viewBindingOf(this, FragmentSettingsBinding::bind)
    private val statusViewModel: StatusViewModel by viewModels()
    /**
     * Each lookup gets a new number, and only the latest may write its result: if lookups 1 and 2
     * are both running and 1 finishes last, 1 != 2, so its text is dropped.
     */
    private var geocodeRequest = 0

    override fun handleFailure(failure: Throwable) {
        // Runs before the type check, so the loading indicator is hidden even when the failure is
        // swallowed.
        hideLoading()
        when (failure) {
            // hide Mower IO exception
            is MowerIoException -> {}
            else -> super.handleFailure(failure)
        }
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to the view lifecycle, so updates stop once the view is destroyed.
        with(LifecycleBinder(viewLifecycleOwner)) {
            observeNonNull(statusViewModel.stateSource, ::updateUI)
            observeErrors(statusViewModel, ::handleFailure)
        }
        toolbarManager.updateWithFallback {
            setCenter {
                setText(getString(StringRes.settingsTitle))
            }
        }
        binding.p.setOnClickListener {
            navigator().openNotifications()
        }
        binding.o.setOnClickListener {
            navigator().openNotifications()
        }
        binding.q.setOnClickListener {
            navigator().openRobotSetup()
        }
        binding.r.setOnClickListener {
            navigator().openRobotSetup()
        }
        binding.u.setOnClickListener {
            navigator().openScanResult()
        }
        binding.v.setOnClickListener {
            navigator().openScanResult()
        }
        binding.n.setOnClickListener {
            navigator().openPairingTutorial()
        }
        binding.m.setOnClickListener {
            navigator().openPairingTutorial()
        }
        binding.k.setOnClickListener {
            navigator().openScannerIntro()

        }
        binding.l.setOnClickListener {
            navigator().openScannerIntro()
        }
        binding.g.setOnClickListener {
            // Falls back to an empty name when no mower state has arrived yet.
            navigator().openMowerName(statusViewModel.stateSource.value?.name2 ?: "")
        }
        binding.s.setOnClickListener {
            navigator().openMowerName(statusViewModel.stateSource.value?.name2 ?: "")
        }
        binding.w.setOnClickListener {
            navigator().openScheduleDay()
        }
        binding.x.setOnClickListener {
            navigator().openScheduleDay()
        }
    }

    private fun updateUI(mower: Mower) {
        binding.g.setText(mower.name2)
        // A null zone gives empty text; otherwise the full display name in the default locale.
        binding.i.setText(mower.zoneId?.getDisplayName(TextStyle.FULL, Locale.getDefault()) ?: "")
        mower.settings.setupLocation?.let { location ->
            val geocoder = Geocoder(requireContext(), Locale.getDefault())
            val root = binding.root
            // The root view and request number are captured on the main thread so the worker
            // thread can check them later.
            val request = ++geocodeRequest
            Thread {
                try {
                    // Asks for at most one result; a null or empty list yields a null address.
                    val address: Address? =
                        geocoder.getFromLocation(location.latitude, location.longitude, 1)
                            ?.getOrNull(0)

                    root.post {
                        // If the view was destroyed or recreated, view no longer equals the
                        // captured root, so the binding is left alone.
                        if (view === root && request == geocodeRequest) {
                            // A null address leaves the current text unchanged.
                            address?.let {
                                // Locality is preferred; otherwise the last address line is used,
                                // and an index of -1 means there are no lines, so the text is
                                // cleared.
                                if ((address.locality ?: "").isNotEmpty()) {
                                    binding.e.setText(address.locality)
                                } else {
                                    if (address.maxAddressLineIndex != -1) {
                                        binding.e.setText(address.getAddressLine(address.maxAddressLineIndex))
                                    } else {
                                        binding.e.setText("")
                                    }
                                }
                            }
                        }
                    }
                } catch (e: IOException) {
                    // An IOException from the lookup clears the text, under the same view and
                    // request checks.
                    root.post {
                        if (view === root && request == geocodeRequest) {
                            binding.e.setText("")
                        }
                    }
                }
            }.start()
        }

    }

}
