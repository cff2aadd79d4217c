/*
 * Follows the current mower's cached data and emits its VoiceControlFeature module, or null when
 * no mower is present, while errors other than cancellation go to the inherited error stream.
 */
package app.fence

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.device.BaseViewModel
import app.device.CurrentMowerLocator
import app.mower2.VoiceControlFeature
import java.util.concurrent.CancellationException

class SyncStateHolder(
    private val manager: CurrentMowerLocator
) : BaseViewModel() {

    private val state: LiveData<VoiceControlFeature?> = liveData {
        try {
            manager.resolveCurrentMowerUuid()
                .value.fetchAndCache()
                .collect {
                    val module = it?.mower?.startModule<VoiceControlFeature>()
                    emit(module)
                }
        } catch (e: CancellationException) {
            // Rethrown so the builder stops on cancellation instead of reporting it as an error.
            throw e
        } catch (e: Throwable) {
            mutableErrors.postValue(e)
        }
    }

}
