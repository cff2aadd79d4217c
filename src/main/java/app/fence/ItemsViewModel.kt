/*
 * Exposes the current mower's RadioLink2 module as LiveData: each mower emitted by the
 * fetched-and-cached flow is mapped to its started module, or to null when no mower is present.
 */
package app.fence

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.device.BaseViewModel
import app.device.CurrentMowerLocator
import app.mower2.RadioLink2
import kotlinx.coroutines.CancellationException

class ItemsViewModel(
    private val manager: CurrentMowerLocator
) : BaseViewModel() {
    val items: LiveData<RadioLink2?> = liveData {
        try {
            manager.resolveCurrentMowerUuid()
                .value
                .fetchAndCache()
                .collect { mower -> emit(mower?.mower?.startModule(RadioLink2::class)) }
        } catch (e: CancellationException) {
            // cancellation has to reach the coroutine
            throw e
        } catch (e: Throwable) {
            // Any error other than cancellation ends collection and is posted to the shared errors
            // from inside the coroutine.
            mutableErrors.postValue(e)
        }
    }
}
