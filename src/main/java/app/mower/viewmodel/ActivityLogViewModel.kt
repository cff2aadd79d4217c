/*
 * Fetches the current mower's activity log in a liveData builder, so the fetch starts once logs
 * gains an observer; a failure goes to mutableErrors and logs emits nothing.
 */
package app.mower.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.device.BaseViewModel
import app.device.CurrentMowerLocator
import app.mower2.ActivityLog
import java.util.concurrent.CancellationException

/** The current mower's activity log, as the cloud returns it. */
class ActivityLogViewModel(private val manager: CurrentMowerLocator) : BaseViewModel() {

    val logs: LiveData<List<ActivityLog>> = liveData {
        try {
            emit(manager.resolveCurrentMowerUuid().value.fetchSince())
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that it is not posted as an error.
            throw e
        } catch (e: Throwable) {
            mutableErrors.postValue(e)
        }
    }
}
