/*
 * Drives an AR perimeter measurement. initArCalculator waits for a location fix, builds the
 * AnchorDropper from the fragment and GPS source, starts measuring, then copies each state the
 * dropper emits into calculationResult. Tracking callbacks store the latest PerimeterZone and set
 * canClose, which the UI reads along with lawnEvent and loading. The restart flag decides whether
 * refresh calls enterInnerZone or startTracking. Each public method that uses the dropper first
 * checks that it has been assigned, and failures in launched work are posted to mutableErrors.
 */
package com.elnerel.mission.ui.lawn.size.calculator

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ar.anchor.AnchorDropper
import app.ar.anchor.PerimeterZone
import app.device.BaseViewModel
import app.location2.FusedLocationSource
import com.google.ar.sceneform.ux.ArFragment
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * View model for the AR lawn size calculator screen.
 */
class CalculatorViewModel : BaseViewModel() {
    private lateinit var lawnSizeCalculator: AnchorDropper
    val loading = MutableLiveData<Boolean>()

    private fun fetchLawn() {
        viewModelScope.launch {
            try {
                try {
                    loading.value = true
                    lawnSizeCalculator.startTracking { polygon ->
                        latestLawn = polygon
                        canClose.value = true
                    }
                } finally {
                    // loading is cleared in finally, so it resets whether tracking returns, throws
                    // or is cancelled.
                    loading.value = false
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine still cancels instead of being
                // reported as an error.
                throw e
            } catch (t: Throwable) {
                mutableErrors.postValue(t)
            }
        }
    }

    private fun enterInnerZone() {
        loading.value = true
        // Runs on the caller's thread with no catch, so an exception from the dropper reaches the
        // caller instead of mutableErrors.
        lawnSizeCalculator.enterInnerZone { polygon ->
            latestLawn = polygon
            canClose.value = true
        }
        loading.value = false
    }

    fun refresh() {
        if (this::lawnSizeCalculator.isInitialized) {
            // Only requestRestart sets this flag.
            if (restart) {
                enterInnerZone()
            } else {
                fetchLawn()
            }
        }
    }

    private var restart = false
    val arActive = MutableLiveData<Boolean>()
    val calculationResult = MutableLiveData<AnchorDropper.DropState>()
    fun initArCalculator(arFragment: ArFragment, color: Int) {
        viewModelScope.launch {
            try {
                sessionBusy.value = false
                arActive.value = false
                val gpsSource = FusedLocationSource(
                    arFragment.requireContext().applicationContext
                )
                // The dropper is built only after this location call returns, and arActive becomes
                // true at the same point.
                gpsSource.getLocation()
                arActive.value = true
                lawnSizeCalculator =
                    AnchorDropper.Builder().setContext(
                        arFragment.requireContext().applicationContext
                    ).setFragment(arFragment).setGpsSource(gpsSource).build()
                lawnSizeCalculator.setColor(color)
                // Measuring starts as on a resume, which came before the dropper existed.
                restartMeasuring()
                sessionBusy.value = true
                // collect suspends here for as long as the flow emits, which is why sessionBusy is
                // set true before it.
                lawnSizeCalculator.getState().collect {
                    calculationResult.value = it
                }
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                mutableErrors.postValue(t)
            }
        }
    }

    /**
     * Only the tracking callbacks assign this, so postLawnEvent throws
     * UninitializedPropertyAccessException if it runs before a callback has fired.
     */
    private lateinit var latestLawn: PerimeterZone
    val canClose = MutableLiveData<Boolean>()
    val sessionBusy = MutableLiveData<Boolean>()
    val lawnEvent = MutableLiveData<Pair<PointCaptureType, PerimeterZone>>()

    fun postLawnEvent() {
        // With no inner point lists the event is FIRST; if one or more exist it is MORE.
        lawnEvent.value = if (latestLawn.innerPointLists.isEmpty()) {
            Pair(
                PointCaptureType.FIRST, latestLawn
            )
        } else {
            Pair(
                PointCaptureType.MORE, latestLawn
            )
        }
    }

    fun requestRestart() {
        restart = true
    }

    fun refreshCanClose() {
        if (this::lawnSizeCalculator.isInitialized) {
            loading.value = true
            val result = lawnSizeCalculator.close()
            loading.value = false
            when (result) {
                // Any result other than CANNOT_BE_CLOSED counts as closable.
                PerimeterZone.AddResult.CANNOT_BE_CLOSED -> canClose.value = false
                else -> canClose.value = true
            }
        }
    }

    fun finishMeasuring() {
        viewModelScope.launch {
            try {
                // The dropper is assigned inside initArCalculator's coroutine, so this check skips
                // the pause if setup has not reached the builder yet.
                if (this@CalculatorViewModel::lawnSizeCalculator.isInitialized) lawnSizeCalculator.pause()
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                mutableErrors.postValue(t)
            }
        }
    }

    /**
     * Does nothing until initArCalculator has assigned the dropper (the first resume comes before
     * it); initArCalculator then starts measuring itself.
     */
    fun restartMeasuring() {
        if (!this::lawnSizeCalculator.isInitialized) return
        loading.value = true
        // Cleared before refresh, so a restart always goes to fetchLawn even after requestRestart.
        restart = false
        lawnSizeCalculator.reset()
        refresh()
        loading.value = false
    }

    fun clearLawn() {
        viewModelScope.launch {
            try {
                if (this@CalculatorViewModel::lawnSizeCalculator.isInitialized) lawnSizeCalculator.resume()
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                mutableErrors.postValue(t)
            }
        }
    }

    enum class PointCaptureType {
        FIRST, MORE
    }
}
