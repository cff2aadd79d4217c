/*
 * Exposes the current mower's digital fence as LiveData and lets its settings be saved or reset.
 * The liveData block collects the mower's fetched status stream through FenceStateCollector, and
 * failures other than cancellation go to mutableErrors. saveSettings reads the latest value of
 * liveState, so a fence must have been emitted first.
 */
package app.fence

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData
import app.control.ControlException
import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.digitalfence.DigitalFenceConfig
import app.mower2.DigitalFence
import app.mower2.FeatureFlag
import app.mower2.MowerStatus2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class FenceViewModel(private val manager: CurrentMowerLocator) : BaseLoadingViewModel() {

    val liveState: LiveData<DigitalFence?> = liveData {
        try {
            manager.resolveCurrentMowerUuid().value.fetchAndCache()
                    .collect(FenceStateCollector(this))
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation, such as the liveData block stopping, is not
            // posted as an error.
            throw e
        } catch (e: Throwable) {
            mutableErrors.postValue(e)
        }
    }

    fun saveSettings(isAllowedMowNearMarkings: Boolean?, isExtraFenceSense: Boolean?) {
        launchTask {
            // With no fence value this throws outside the try, so it is never turned into a
            // ControlException.
            val fence = liveState.value ?: throw UnsupportedOperationException()
            val mower = manager.resolveCurrentMowerUuid().value
            try {
                fence.updateConfig(isAllowedMowNearMarkings, isExtraFenceSense)
            } catch (e: UnsupportedOperationException) {
                // Only when the mower reports the settings capability does an unsupported update
                // become a ControlException; otherwise the original exception is rethrown.
                if (mower.supportsCapability(FeatureFlag.DIGITAL_FENCE_SETTINGS)) {
                    throw ControlException()
                }
                throw e
            }
        }
    }

    /** Gives the mower's fence its settings anew (off, with no alarm), as for a fence that has none to change. */
    fun resetLawn() {
        launchTask {
            val mower = manager.resolveCurrentMowerUuid().value
            mower.api.updateFenceConfig(mower, DigitalFenceConfig(enabled = false, alarmEnabled = false))
        }
    }

    private class FenceStateCollector(private val liveData: LiveDataScope<DigitalFence?>) :
            FlowCollector<MowerStatus2?> {
        override suspend fun emit(value: MowerStatus2?) {
            // A null status or missing mower emits null instead of skipping the update.
            val fence = value?.mower?.startModule(DigitalFence::class)
            liveData.emit(fence)
        }
    }
}
