/*
 * Streams the maps loaded by the initialized session manager into LiveData, emitting each
 * collected value and posting other failures to the inherited error LiveData.
 */
package app.map

import androidx.lifecycle.liveData
import app.device.BaseLoadingViewModel
import app.device.MapManager
import app.device.NotificationHandler
import java.util.concurrent.CancellationException

class MapsViewModel(
    private val manager: NotificationHandler,
    private val mapsManager: MapManager
) : BaseLoadingViewModel() {
    companion object MapsViewModelCompanion {

        /**
         * Matches text ending in a space and a bracketed number, capturing the stem and digits,
         * e.g. "Field (2)".
         */
        private val SUFFIX_PATTERN = "^(.+) \\((\\d+)\\)$".toRegex()
    }

    private val stateLiveData = liveData {
        try {
            val sessionManager = manager.getInitializedInstance()
            sessionManager.loadMaps().collect {
                emit(it)
            }
        } catch (e: CancellationException) {
            // Rethrown so that stopping the liveData block still cancels the collection.
            throw e
        } catch (e: Throwable) {
            mutableErrors.postValue(e)
        }
    }
}
