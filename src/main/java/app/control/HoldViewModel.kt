/*
 * Exposes whether the current mower's multi-station controller is holding, and lets the user start
 * or stop that hold. The result LiveData follows the mower's cached status flow and recomputes the
 * hold flag on each non-null status. The two commands read only the latest cached status, once.
 * Failures are reported through the inherited error LiveData.
 */
package app.control

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.mower2.MowerTimeoutException
import kotlinx.coroutines.flow.filterNotNull
import java.util.concurrent.CancellationException

class HoldViewModel(private val manager: CurrentMowerLocator) : BaseLoadingViewModel() {

    /**
     * Cancellation is rethrown so that the LiveData builder can stop collection normally. Any
     * other failure is reported and ends this block, so no further hold states are emitted.
     */
    val result: LiveData<Boolean> = liveData {
        try {
            manager.resolveCurrentMowerUuid().value
                .fetchAndCache().filterNotNull().collect { status ->
                    emit(status.mapController.createMultiStation().isHolding())
                }
        } catch (ex: CancellationException) {
            throw ex
        } catch (e: Throwable) {
            mutableErrors.value = e
        }
    }

    fun startHold() {
        launchTask {
            // Acts on the status cached when the call is made; a null status means none has
            // arrived yet and is raised as a timeout.
            val status = manager.resolveCurrentMowerUuid().value.fetchAndCache().value
                ?: throw MowerTimeoutException()
            status.mapController.createMultiStation().start()
        }
    }

    fun stopHold() {
        launchTask {
            val status = manager.resolveCurrentMowerUuid().value.fetchAndCache().value
                ?: throw MowerTimeoutException()
            status.mapController.createMultiStation().stop()
        }
    }
}
