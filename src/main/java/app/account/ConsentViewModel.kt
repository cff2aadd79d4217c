/*
 * Streams the cached user's consent flags as LiveData, sending load failures to mutableErrors, and
 * writes changed flags back to that same cached state.
 */
package app.account

import androidx.lifecycle.liveData
import app.device.BaseLoadingViewModel
import app.device.NotificationHandler
import java.util.concurrent.CancellationException

class ConsentViewModel(private val manager: NotificationHandler) : BaseLoadingViewModel() {
    val consentState = liveData {
        try {
            val state = manager.getInitializedInstance().fetchUserCached()
            state.collect { node -> emit(node.consents) }
        } catch (error: CancellationException) {
            // Rethrown so that cancelling the liveData block is not reported as an error.
            throw error
        } catch (error: Throwable) {
            mutableErrors.value = error
        }
    }

    fun updateConsent(marketing: Boolean, profiling: Boolean) {
        launchTask {
            // Profiling consent requires marketing consent
            if (profiling && ! marketing) throw InvalidConsentException()
            // Reached only if the rule above passes (marketing=false, profiling=true throws
            // first); copy keeps other consent fields unchanged.
            val state = manager.getInitializedInstance().fetchUserCached().value
            state.updateConsents(
                state.consents.copy(
                    marketing = marketing,
                    profiling = profiling,
                ),
            )
        }
    }
}
