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
                .value
            mower.fetchAndCache()
                .filterNotNull()
                .collect { status ->
                    emit(status.mapController.createFastDock())
                }
        } catch (err: CancellationException) {
            // Rethrown so that cancelling the liveData block stops collection instead of being
            // posted as an error.
            throw err
        } catch (err: Throwable) {
            // Any other failure ends collection and is posted to the errors, so no further mowing states
            // are emitted.
            mutableErrors.postValue(err)
        }
    }

    fun refresh() = launchTask {
        // Reads only the value already held by fetchAndCache; if it is null, the call fails with
        // MowerTimeoutException rather than waiting for a status.
        val status = manager.resolveCurrentMowerUuid()
            .value
            .fetchAndCache()
            .value ?: throw MowerTimeoutException()
        status.mapController
            .createFastDock()
            .startMowing()
    }

    /**
     * A null location is passed to assignZone as is.
     */
    fun load(location: Location2? = null) = launchTask {
        val status = manager.resolveCurrentMowerUuid()
            .value
            .fetchAndCache()
            .value ?: throw MowerTimeoutException()
        status.mapController
            .createFastDock()
            .assignZone(location)
    }

    fun clear() = launchTask {
        val status = manager.resolveCurrentMowerUuid()
            .value
            .fetchAndCache()
            .value ?: throw MowerTimeoutException()
        status.mapController
            .createFastDock()
            .resumeMowing()
    }

    fun reload() = launchTask {
        val status = manager.resolveCurrentMowerUuid()
            .value
            .fetchAndCache()
            .value ?: throw MowerTimeoutException()
        status.mapController
            .createFastDock()
            .stopMowing()
    }
}
