/*
 * Holds the current mower's headlight module in a private LiveData, fed by ZoneStateCollector from
 * the mower's fetched status stream, with failures other than cancellation posted to
 * mutableErrors.
 */
package app.fence

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData
import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.mower2.Headlight
import app.mower2.MowerStatus2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class ZoneViewModel(private val manager: CurrentMowerLocator) : BaseLoadingViewModel() {

    private val liveState: LiveData<Headlight?> = liveData {
        try {
            manager.resolveCurrentMowerUuid().value.fetchAndCache()
                    .collect(ZoneStateCollector(this))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            mutableErrors.postValue(e)
        }
    }

    private class ZoneStateCollector(private val liveData: LiveDataScope<Headlight?>) :
            FlowCollector<MowerStatus2?> {
        override suspend fun emit(value: MowerStatus2?) {
            // A null status or missing mower emits null instead of skipping the update, so the
            // LiveData value is cleared.
            val headlight = value?.mower?.startModule(Headlight::class)
            liveData.emit(headlight)
        }
    }
}
