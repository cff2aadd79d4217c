/*
 * Loads the current mower's one-time scheduler and its availability into a LiveData, and lets the
 * user enable it, disable it or set a delay on it. refresh runs at construction and stores one of
 * three results: null when no status is cached, a scheduler with its availability, or no scheduler
 * with the home-ready flag as the availability. The commands go through fetchStatus, which reads
 * that stored pair rather than asking the mower. A command issued before refresh has stored a pair
 * therefore fails with a timeout.
 */
package app.control

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.mower2.FeatureFlag
import app.mower2.MowerTimeoutException
import app.mower2.OneTimeScheduler
import kotlinx.coroutines.launch
import java.time.Duration
import java.util.concurrent.CancellationException

class OneTimeSchedulerViewModel(private val manager: CurrentMowerLocator) : BaseLoadingViewModel() {

    /**
     * The value is null until loaded, and stays null when no status was cached. first is null when
     * the mower has no one-time scheduler, and second is then the home-ready flag.
     */
    private val result = MutableLiveData<Pair<OneTimeScheduler?, Boolean>?>()

    val resultLiveData: LiveData<Pair<OneTimeScheduler?, Boolean>?> get() = result

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            try {
                val status = manager.resolveCurrentMowerUuid().value.fetchAndCache().value
                if (status == null) {
                    result.value = null
                    return@launch
                }
                // A mower without a one-time scheduler throws here; it is then
                // exposed without a scheduler.
                try {
                    val scheduler = status.mapController.createOneTimeScheduler()
                    result.value = Pair(scheduler, scheduler.isAvailable(status))
                } catch (_: UnsupportedOperationException) {
                    result.value = Pair(null, status.isHomeReady())
                }
            } catch (ex: CancellationException) {
                throw ex
            } catch (e: Throwable) {
                mutableErrors.value = e
            }
        }
    }

    /**
     * Returns the cached scheduler with its availability. Throws [MowerTimeoutException]
     * when nothing has been loaded yet, [OneTimeSchedulerException] when the mower offers
     * the feature but no scheduler is cached, and [UnsupportedOperationException] otherwise.
     */
    private suspend fun fetchStatus(): Pair<OneTimeScheduler, Boolean> {
        // A null pair covers two cases: refresh has not finished, or it found no cached status.
        val status = result.value ?: throw MowerTimeoutException()
        val scheduler = status.first
        if (scheduler != null) return Pair(scheduler, status.second)
        // This is reached only when the stored pair has no scheduler. The capability flag then
        // decides which of the two errors is thrown.
        val mower = manager.resolveCurrentMowerUuid().value
        if (mower.supportsCapability(FeatureFlag.ONE_TIME_SCHEDULER)) {
            throw OneTimeSchedulerException()
        }
        throw UnsupportedOperationException("One Time Scheduler not supported")
    }

    fun disableOneTimeScheduler() {
        launchTask {
            val status = fetchStatus()
            // awaitCompletion is called only after setEnabled, so the task ends when
            // awaitCompletion returns.
            status.first.setEnabled(false)
            val scheduler = status.first
            scheduler.awaitCompletion()
        }
    }

    /** Sends the loaded one-time schedule, enabled, to the mower. */
    fun start() {
        launchTask {
            val status = fetchStatus()
            status.first.setEnabled(true)
            status.first.awaitCompletion()
        }
    }

    fun scheduleDelay(duration: Duration) {
        // This runs outside launchTask, so its errors are caught here and reported directly.
        viewModelScope.launch {
            try {
                val status = fetchStatus()
                status.first.setDuration(duration)
                // Writes the same pair back so that observers are notified after the duration
                // changes.
                result.value = status
            } catch (ex: CancellationException) {
                throw ex
            } catch (e: Throwable) {
                mutableErrors.value = e
            }
        }
    }
}
