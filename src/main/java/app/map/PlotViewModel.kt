/*
 * Exposes a map plot, its metadata and its layers as LiveData, and posts any load failure to
 * mutableErrors. One coroutine collects plots from the manager's map loader and passes each one to
 * populate. A second coroutine checks every five seconds and re-fetches the map and its layers
 * while the current plot's status is PROCESSING. populate runs under a mutex. It cancels the
 * previous plot's collectors, posts the new plot and launches collectors for its metadata and
 * layers, so updates from an older plot stop once a newer one arrives.
 */
package app.map

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.device.BaseLoadingViewModel
import app.device.MapManager
import app.mower2.MapPlot
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PlotViewModel(private val manager: MapManager) : BaseLoadingViewModel() {
    private var job: Job? = null
    private val mapLiveData: MutableLiveData<MapPlot> = MutableLiveData()
    private val eventLiveData: MutableLiveData<MapPlot.Metadata> = MutableLiveData()
    private val stateLiveData: MutableLiveData<MapPlot.Layers> = MutableLiveData()
    private val mutex: Mutex = Mutex()

    init {
        viewModelScope.launch {
            try {
                val loader = manager.loadMap()
                loader.collect { populate(it) }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that clearing the ViewModel stops the coroutine
                // instead of reporting it as an error. The other catch blocks work the same way.
                throw e
            } catch (e: Throwable) {
                mutableErrors.postValue(e)
            }
        }
        viewModelScope.launch {
            try {
                // Refresh every 5 seconds while the current plot is still being processed.
                while (true) {
                    // Until the first plot is applied the value is null, so nothing is fetched.
                    mapLiveData.value?.run {
                        if (status == MapPlot.PlotState.PROCESSING) {
                            loadPlots()
                        }
                    }
                    delay(5000)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                mutableErrors.postValue(e)
            }

        }

    }

    private suspend fun loadPlots() {
        val mapLoader = manager.loadMap()
        mapLoader.fetch()
        // The fetch runs first, then value gives the loader's current plot, and that plot's layers
        // are fetched too.
        mapLoader.value.loadLayers().fetch()
    }


    private suspend fun populate(map: MapPlot) {
        // The lock makes cancel, post and relaunch a single step, so two plots arriving together
        // cannot leave two collector jobs running.
        mutex.withLock {
            job?.cancel()
            mapLiveData.postValue(map)
            job = viewModelScope.launch {
                try {
                    // coroutineScope waits for both collectors. If one fails, the other is
                    // cancelled and the error is posted once.
                    coroutineScope {
                        launch {
                            map.loadMetadata().collect {
                                eventLiveData.postValue(it)
                            }
                        }
                        launch {
                            map.loadLayers().collect {
                                stateLiveData.postValue(it)
                            }
                        }
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    mutableErrors.postValue(e)
                }
            }
        }
    }


}
