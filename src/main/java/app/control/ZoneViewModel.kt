/*
 * Drives a zone-editing screen for the current mower, holding the scheduler, its zone config, an
 * in-progress zone session and a load state in LiveData. Construction runs loadInitialState, which
 * fills in the scheduler and the config. The config-based calls fail with MowerTimeoutException
 * until those exist. A session starts with selectZoneIndex and advances through loadClock until
 * all its zones are recorded; its config then replaces the current one. Failures other than
 * cancellation go to mutableErrors instead of being thrown.
 */
package app.control

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.mower2.MowerScheduler
import app.mower2.MowerTimeoutException
import app.mower2.ZoneTrainingNotBegunException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * The locator is used only to find the current mower, when loading state and when starting a
 * session.
 */
class ZoneViewModel(
    private val manager: CurrentMowerLocator,
) : BaseLoadingViewModel() {

    val clockLive = MutableLiveData<MowerScheduler>()
    val zoneLive = MutableLiveData<MowerScheduler.Value>()
    /**
     * Both are set whenever a config is published, from its positive-start flag and its zone
     * count.
     */
    private val dstLive = MutableLiveData<Boolean>()
    private val offsetLive = MutableLiveData<Int>()

    /**
     * Null when no session is running: selectZoneIndex sets it, and loadClock (on completion) and
     * loadInitialState clear it.
     */
    val pendingLive = MutableLiveData<MowerScheduler.ZoneSession>()
    val statusLive = MutableLiveData(LoadState.IDLE)

    init {
        loadInitialState()
    }

    fun applySelectedZone() {
        launchTask {
            // This stays null until loadInitialState has stored a scheduler, so a call made
            // earlier reports a timeout.
            val scheduler = clockLive.value ?: throw MowerTimeoutException()
            val pendingPlan = zoneLive.value ?: throw IllegalStateException("Missing value")
            scheduler.startZone(pendingPlan)
        }
    }

    fun commitPending() {
        viewModelScope.launch {
            try {
                val scheduler = pendingLive.value ?: throw ZoneTrainingNotBegunException()
                statusLive.value = LoadState.WORKING
                scheduler.refresh()
                statusLive.value = LoadState.COMPLETE
            } catch (error: CancellationException) {
                // Rethrown so that coroutine cancellation still ends the job instead of being
                // reported as an error; on the JVM this is the coroutine cancellation type.
                throw error
            } catch (error: Throwable) {
                mutableErrors.value = error
            }
        }
    }

    fun updateZone(zoneIdx: Int, zone: MowerScheduler.Zone) {
        viewModelScope.launch {
            try {
                val config = zoneLive.value ?: throw MowerTimeoutException()
                config.setZone(zoneIdx, zone)
                // Reassigning the same instance makes LiveData notify observers of the change that
                // setZone made.
                zoneLive.value = config
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                mutableErrors.value = error
            }
        }
    }

    fun resetToDefaultZone() {
        launchTask {
            val scheduler = clockLive.value ?: throw MowerTimeoutException()
            // Builds an empty config that keeps the keeper of the scheduler's current config, then
            // starts it.
            val localConfig = MowerScheduler.Value
                .empty(scheduler.buildZoneConfig().keeper)
            scheduler.startZone(localConfig)
        }
    }

    fun loadClock() {
        viewModelScope.launch {
            try {
                val pending = pendingLive.value ?: throw ZoneTrainingNotBegunException()
                statusLive.value = LoadState.WORKING
                pending.runTimedZone()
                statusLive.value = LoadState.COMPLETE
                // The session is finished once every zone has been recorded
                if (pending.recordedCount == pending.maxZones) {
                    pendingLive.value = null
                    val config = pending.toConfig()
                    dstLive.value = config.hasPositiveStart()
                    offsetLive.value = config.zoneCount
                    zoneLive.value = config
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                mutableErrors.value = error
            }
        }
    }

    fun selectZoneIndex(zoneCount: Int) {
        viewModelScope.launch {
            try {
                val clock = manager.resolveCurrentMowerUuid().value
                val status = clock.fetchAndCache().value ?: throw MowerTimeoutException()
                val ctrl = status.mapController ?: throw MowerTimeoutException()

                // A null task is reported as a timeout, and a task that is not a MowerScheduler as
                // unsupported.
                val generator = (ctrl.createZoneTask() ?: throw MowerTimeoutException()) as? MowerScheduler
                    ?: throw UnsupportedOperationException()

                // Carry over the keeper of the current config, else keep the session's own
                pendingLive.value = generator.createSession(zoneCount).apply {
                    // If a config is loaded, its keeper wins; with zoneLive empty, the session
                    // keeps its own keeper.
                    keeper = zoneLive.value?.keeper ?: keeper
                }
                statusLive.value = LoadState.IDLE
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                mutableErrors.value = error
            }
        }
    }

    fun loadInitialState() {
        viewModelScope.launch {
            try {
                val clock = manager.resolveCurrentMowerUuid().value
                val status = clock.fetchAndCache().value ?: throw MowerTimeoutException()
                val scheduler = status.mapController.createZoneTask() as? MowerScheduler
                    ?: throw UnsupportedOperationException()
                clockLive.value = scheduler

                val config = scheduler.buildZoneConfig()
                dstLive.value = config.hasPositiveStart()
                offsetLive.value = config.zoneCount
                zoneLive.value = config
                // Any half-done session is dropped on reload.
                pendingLive.value = null
                statusLive.value = LoadState.IDLE
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                mutableErrors.value = error
            }
        }
    }
}
