package app.mower.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.mower2.Mower
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

class MowerViewModel2(
    private val lanlator: CurrentMowerLocator
) : BaseLoadingViewModel() {
    /**
     * Emits the current mower's isMowing once per flow value. Any failure ends the stream and is
     * reported through mutableErrors.
     */
    val state: LiveData<Boolean> = liveData<Boolean> {
        try {
            lanlator.resolveCurrentMowerUuid().collect(
                object : FlowCollector<Mower> {
                    override suspend fun emit(value: Mower) {
                        this@liveData.emit(value.firmwareAutoUpgrade)
                    }
                }
            )
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the block is not reported as an error.
            throw e
        } catch (e: Throwable) {
            mutableErrors.value = e
        }
    }

    fun stopMowing() {
        launchTask {
            lanlator.resolveCurrentMowerUuid().value.update(firmwareAutoUpgrade = false)
        }
    }

    fun startMowing() {
        launchTask {
            lanlator.resolveCurrentMowerUuid().value.update(firmwareAutoUpgrade = true)
        }
    }
}
