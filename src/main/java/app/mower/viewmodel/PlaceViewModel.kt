/*
 * Exposes the current mower's stored name as it is, with no brand conversion, emitting an empty
 * string when the name is missing.
 */
package app.mower.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.device.BaseViewModel
import app.device.CurrentMowerLocator
import java.util.concurrent.CancellationException

class PlaceViewModel(private val manager: CurrentMowerLocator) : BaseViewModel() {

    val names: LiveData<String> = liveData {
        try {
            manager.resolveCurrentMowerUuid().collect {
                emit(it.name2 ?: "")
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the liveData builder can stop when it is no longer
            // observed.
            throw e
        } catch (e: Throwable) {
            // Anything other than cancellation is reported through the error LiveData.
            mutableErrors.postValue(e)
        }
    }
}
