/*
 * Checks once, at construction, that the current mower supports rain delay. If it does not, an
 * UnsupportedOperationException is reported through the error LiveData. Rain-delay requests then
 * pass a minute count to the map controller of the latest cached status.
 */
package app.control

import androidx.lifecycle.viewModelScope
import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.mower2.FeatureFlag
import app.mower2.MowerTimeoutException
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class RainDelayViewModel(
    private val manager: CurrentMowerLocator
) : BaseLoadingViewModel() {

    init {
        viewModelScope.launch {
            try {
                val device = manager.resolveCurrentMowerUuid().value
                if (!device.supportsCapability(FeatureFlag.RAIN_DELAY)) {
                    throw UnsupportedOperationException("Rain delay not supported")
                }
            } catch (ex: CancellationException) {
                throw ex
            } catch (e: Throwable) {
                mutableErrors.value = e
            }
        }
    }

    fun startRainDelay(minutes: Int) {
        launchTask {
            // A status that is not cached yet is reported as a timeout.
            val status = manager.resolveCurrentMowerUuid().value.fetchAndCache().value
                ?: throw MowerTimeoutException()
            status.mapController.executeIndexed(minutes)
        }
    }

    fun setRainDelay(enabled: Boolean, minutes: Int) {
        // Disabling is sent as zero minutes. For example, setRainDelay(false, 30) sends 0, and
        // setRainDelay(true, 30) sends 30.
        startRainDelay(if (enabled) minutes else 0)
    }
}
