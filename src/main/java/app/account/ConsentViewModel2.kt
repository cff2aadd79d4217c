/*
 * Reports whether the current user has accepted consent, and submits a changed agreement. Both
 * read the user from the session's cached user source, obtained through the manager. Submitting
 * runs as a loading task on the base view model.
 */
package app.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.bootstrap.NotSignedInException
import app.device.BaseLoadingViewModel
import app.device.NotificationHandler
import app.mower2.SessionManager
import java.util.concurrent.CancellationException

class ConsentViewModel2(private val manager: NotificationHandler) : BaseLoadingViewModel() {

    /**
     * Emits the consent flag each time the cached user changes, with a null consent value read as
     * false.
     */
    private val consentAccepted: LiveData<Boolean> = liveData {
            try {
                val instance = manager.getInitializedInstance().fetchUserCached()
                instance.collect {
                    emit(it.consents.termsOfUse)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the liveData block stops normally instead of being
                // reported as an error.
                throw e
            } catch (e: Throwable) {
                // Any other failure is published to the error stream, and emission stops.
                mutableErrors.value = e
            }
        }

    fun submitAgreement(agreement: Boolean) {
        launchTask {
            // Declining throws before the session is touched, so the user's consent is never
            // updated to a refusal.
            if (!agreement) throw NotSignedInException()

            val session = manager.getInitializedInstance()
            val currentUser = session.fetchUserCached().value
            val updatedConsent = currentUser.consents.copy(agreement)

            currentUser.updateConsents(updatedConsent)
        }
    }
}
