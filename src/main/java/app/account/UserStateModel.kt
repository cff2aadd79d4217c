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
            // Cancellation is rethrown so the liveData block stops normally. Only other failures
            // reach mutableErrors.
            throw error
        } catch (error: Throwable) {
            mutableErrors.value = error
        }
    }
}
