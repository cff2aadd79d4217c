/*
 * Streams every cached user state into LiveData, sending load failures to mutableErrors, and runs
 * account deletion as one launchTask.
 */
package app.account

import androidx.lifecycle.liveData
import app.device.BaseLoadingViewModel
import app.device.NotificationHandler
import java.util.concurrent.CancellationException

class UserStateModel(
    private val manager: NotificationHandler,
) : BaseLoadingViewModel() {
    val userState = liveData {
        try {
            val state = manager.getInitializedInstance().fetchUserCached()
            state.collect { answer -> emit(answer) }
        } catch (error: CancellationException) {
            // Rethrown so that a cancelled liveData block ends normally instead of showing up as
            // an error.
            throw error
        } catch (error: Throwable) {
            mutableErrors.value = error
        }
    }

    /** Deletes the signed-in user's account, then drops its session as signing out does. */
    fun deleteAccount() = launchTask {
        // The steps below run in this order, using one instance fetched up front.
        val session = manager.getInitializedInstance()
        session.connector.syncSchedule()
        session.checkAndRefresh()
        manager.stopInstance()
        manager.readQueueItem()
    }
}
