package app.control

import androidx.lifecycle.liveData
import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.mower2.Location2
import app.mower2.MowerTimeoutException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.filterNotNull

class SyncViewModel(
    private val manager: CurrentMowerLocator
) : BaseLoadingViewModel() {
    // Emits the mowing controls of every non-null status of the current mower
    val mowingState = liveData {
        try {
            val mower = manager.resolveCurrentMowerUuid()
                .getValue()
            mower.fetchAndCache()
                .filterNotNull()
                .collect { status ->
                    emit(status.controls.mowing)
                }
        } catch (err: CancellationException) {
            // Rethrown so that cancelling the liveData block stops collection instead of being
            // posted to merr as an error.
            throw err
        } catch (err: Throwable) {
            // Any other failure ends collection and is posted to merr, so no further mowing states
            // are emitted.
            merr.postValue(err)
        }
    }

    fun refresh() = scopeWithException {
        // Reads only the value already held by fetchAndCache; if it is null, the call fails with
        // MowerTimeoutException rather than waiting for a status.
        val status = manager.resolveCurrentMowerUuid()
            .getValue()
            .fetchAndCache()
            .value ?: throw MowerTimeoutException()
        status.controls
            .mowing
            .startMowing()
    }

    /**
     * A null location is passed to assignZone as is.
     */
    fun load(location: Location2? = null) = scopeWithException {
        val status = manager.resolveCurrentMowerUuid()
            .getValue()
            .fetchAndCache()
            .value ?: throw MowerTimeoutException()
        status.controls
            .mowing
            .assignZone(location)
    }

    fun clear() = scopeWithException {
        val status = manager.resolveCurrentMowerUuid()
            .getValue()
            .fetchAndCache()
            .value ?: throw MowerTimeoutException()
        status.controls
            .mowing
            .resumeMowing()
    }

    fun reload() = scopeWithException {
        val status = manager.resolveCurrentMowerUuid()
            .getValue()
            .fetchAndCache()
            .value ?: throw MowerTimeoutException()
        status.controls
            .mowing
            .stopMowing()
    }
}
