/*
 * Holds the LiveData state of a training flow, with a payload that pairs the current TrainingState
 * with an optional head status and event and starts at IDLE. It also keeps a result slot and a
 * Mutex.
 */
package app.map

import androidx.lifecycle.MutableLiveData
import app.device.BaseLoadingViewModel
import app.device.CurrentHeadRepository
import app.device.MapManager
import app.mower2.HeadStatus
import kotlinx.coroutines.sync.Mutex

class TrainingViewModel(
    private val headManager: CurrentHeadRepository,
    private val mapManager: MapManager
) : BaseLoadingViewModel() {

    /**
     * Starts as null, so observers see no result until one is set.
     */
    private val resultLiveData = MutableLiveData<TrainingResult>(null)
    private val mutex = Mutex()

    interface TrainingEvent

    interface TrainingResult

    data class TrainingPayload(
        val state: TrainingState,
        val status: HeadStatus? = null,
        val data: TrainingEvent? = null
    )

    private val payloadLiveData = MutableLiveData(TrainingPayload(TrainingState.IDLE))

    enum class TrainingState {
        IDLE, PREPARING, CALIBRATION_NEEDED, INSUFFICIENT_SENSOR_DATA, NOT_STARTABLE, READY, TRAINING_NOT_COMPLETABLE, TRAINING_COMPLETABLE, PAUSED, PROCESSING, DONE
    }
}
