/*
 * Tracks the current mower's UltrasonicSensor module as LiveData and runs distance reads on it
 * through the inherited launchTask. The sensor LiveData must be observed and have emitted a sensor
 * before refresh or flush is called, since both read its latest value.
 */
package app.fence

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.mower2.UltrasonicSensor
import java.util.concurrent.CancellationException

class SyncViewModel(
    private val manager: CurrentMowerLocator
) : BaseLoadingViewModel() {

    private val state: LiveData<UltrasonicSensor?> = liveData {
        try {
            manager.resolveCurrentMowerUuid()
                .value.fetchAndCache()
                .collect {
                    val module = it?.mower?.startModule<UltrasonicSensor>()
                    emit(module)
                }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            mutableErrors.postValue(e)
        }
    }

    fun getUltrasonic(): LiveData<UltrasonicSensor?> {
        return state
    }

    /**
     * Reads the filtered distance. The value is null until an observer has received a sensor, and
     * in that case the task throws UnsupportedOperationException.
     */
    fun refresh() {
        launchTask {
            (getUltrasonic().value ?: throw UnsupportedOperationException()).readFilteredDistance()
        }
    }

    /**
     * Same as refresh, but reads the unfiltered distance.
     */
    fun flush() {
        launchTask {
            (getUltrasonic().value ?: throw UnsupportedOperationException()).readDistance()
        }
    }
}
