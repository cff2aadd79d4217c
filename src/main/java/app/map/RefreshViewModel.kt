/*
 * Loads a map schedule through the manager and publishes it as live data: the liveData builder
 * first forwards the cached resultData, then starts a refresh.
 */
package app.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.device.BaseLoadingViewModel
import app.device.MapManager
import app.mower2.MapSchedule
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class RefreshViewModel(private val manager: MapManager) : BaseLoadingViewModel() {

    private val resultData = MutableLiveData<MapSchedule>() // 缓存上一次结果
    private val flowState: LiveData<MapSchedule> = liveData {
        // 先接入缓存的结果，再触发刷新
        emitSource(resultData)
        refresh()
    }

    private val status = MutableLiveData<BaseLoadingViewModel.LoadState>(BaseLoadingViewModel.LoadState.IDLE)

    /**
     * Runs on viewModelScope, so the load is cancelled when the view model is cleared.
     */
    fun refresh() {
        viewModelScope.launch {
            try {
                val mapInfo = manager.loadMap()
                    .value
                    .loadPlot()
                    .value
                resultData.postValue(mapInfo)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Any other failure is reported here, and the cached result stays unchanged.
                mutableErrors.postValue(e)
            }
        }
    }
}
