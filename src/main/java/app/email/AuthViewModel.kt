/*
 * Runs an email sign-in that leaves the app for a callback URI and then returns. It publishes the
 * request payload and a load status through LiveData, and errors through the inherited error
 * stream. requestPayload asks the initialized session for a payload, then stores it with its state
 * and creation time in preferences. When the callback arrives, completeLogin finds the stored
 * payload whose state matches the callback's state, finishes the session and clears the store. It
 * then checks the user's consents and lanlator list. One mutex covers every read-modify-write of
 * the stored list.
 */
package app.email

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.ClientIoException
import api.HttpException
import api.UnexpectedStateException
import app.auth.AuthPayload
import app.bootstrap.IncompleteProfileException
import app.bootstrap.NotVerifiedException
import app.cache2.InstantIsoSerializer
import app.device.BaseLoadingViewModel
import app.callback.Resolver
import app.device.NotificationHandler
import app.garden.calendar.defaultJson
import app.mower2.AuthStep
import app.mower2.MowerIoException
import app.preferences.SharedPreferencesStorage
import app.validation.EmailValidation
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import java.net.URI
import java.time.Instant

class AuthViewModel(
    private val manager: NotificationHandler,
    private val configStorage: SharedPreferencesStorage,
    private val notificationsToken: Resolver
) : BaseLoadingViewModel() {

    /**
     * Holds the payload of the latest authorization request; it is null until one is built and
     * again after clearResult.
     */
    private val resultLiveData: MutableLiveData<AuthPayload?> = MutableLiveData()
    private val statusLiveData = MutableLiveData(BaseLoadingViewModel.LoadState.IDLE)
    /**
     * Guards the "auth.payloads" preference so that concurrent requests cannot overwrite each
     * other's entries between load and save.
     */
    private val mutex = Mutex()


    fun getResultLiveData(): LiveData<AuthPayload?> = resultLiveData
    fun getStatusLiveData(): LiveData<BaseLoadingViewModel.LoadState> = statusLiveData

    /**
     * Publishes WORKING, then COMPLETE once verifyOtp returns; any other failure resets the status
     * to IDLE and is published as an error. validateEmail runs before requestPayload, so if it
     * throws, no payload is stored.
     */
    fun requestEmailOtp(email: String) = viewModelScope.launch {
        try {
            statusLiveData.value = BaseLoadingViewModel.LoadState.WORKING
            clearResult()
            val emailNorm = EmailValidation.Companion(null).validateEmail(email)
            val lastSession = manager.getInitializedInstance()
            val session = requestPayload(AuthStep.OTP)
            lastSession.verifyOtp(session, emailNorm)
            statusLiveData.value = BaseLoadingViewModel.LoadState.COMPLETE
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not reported as an error.
            throw e
        } catch (e: Throwable) {
            statusLiveData.value = BaseLoadingViewModel.LoadState.IDLE
            mutableErrors.value = e
        }
    }

    fun startAuthorization() {
        viewModelScope.launch {
            try {
                // Unlike requestEmailOtp, this leaves the status stream untouched and publishes
                // only the payload or an error.
                resultLiveData.value = requestPayload(AuthStep.AUTHORIZATION_FLOW)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                mutableErrors.value = e
            }
        }
    }

    fun clearResult() {
        resultLiveData.value = null
    }

    fun completeLogin(callback: String) {
        launchTask {
            val lastSession = manager.getInitializedInstance()
            val uri = URI.create(callback)

            // When the session is busy, the payload exchange is skipped and only the user, consent
            // and lanlator checks run.
            if (!lastSession.isBusy()) {
                val sessionPayload = findPayloadForCallback(uri) ?: throw IllegalStateException(
                    "Completion requested without authentication payload"
                )

                clearResult()
                lastSession.fetchFromUri(sessionPayload, uri)
                // Removes every pending payload, not only the matched one.
                mutex.withLock { clearStoredPayloads() }
            }

            val user = lastSession.fetchUserCached().value
            FirebaseCrashlytics.getInstance().setUserId(user.id.toString())
            // termsOfUse must be exactly true, so null and false both fail. Marketing and
            // profiling only need an answer, and either value passes.
            if (user.consents.termsOfUse != true) {
                throw NotVerifiedException()
            }

            if (user.consents.marketing == null || user.consents.profiling == null) {
                throw IncompleteProfileException()
            }

            // Runs in the session's scope, so token registration neither delays nor fails the
            // login. Only the three caught exception types are swallowed.
            lastSession.scope.launch {
                try {
                    lastSession.setToken(notificationsToken.resolve() as String?)
                    manager.processQueue()
                // Failures while registering the notification token are ignored
                } catch (ignored: UnexpectedStateException) {
                } catch (ignored: HttpException) {
                } catch (ignored: ClientIoException) {
                }
            }

            // An account with no lanlator fails login.
            val lanlator = lastSession.observeList().value
            if (lanlator.isEmpty()) {
                throw MowerIoException()
            }
        }
    }

    @Serializable
    private data class PayloadCache(
        val state: String,
        val payload: AuthPayload,
        @Serializable(with = InstantIsoSerializer::class)
        val createdAt: Instant
    )

    /**
     * An entry older than 30 minutes is expired; for example, one created at 10:00 is dropped by a
     * load at 10:31.
     */
    private val PayloadCache.isExpired: Boolean
        get() {
            val now = Instant.now()
            return createdAt.isBefore(now.minusSeconds(30 * 60))
        }

    /**
     * Drops expired entries on every load. Stored JSON that cannot be parsed yields an empty list
     * rather than an error.
     */
    private suspend fun loadCachedPayloads(): MutableList<PayloadCache> {
        val stored = configStorage.get("auth.payloads") ?: return mutableListOf()

        return try {
            defaultJson.decodeFromString<List<PayloadCache>>(stored)
                .toMutableList()
                .apply { removeAll { it.isExpired } }
        } catch (_: SerializationException) {
            mutableListOf()
        }
    }

    /**
     * Keeps only the last 50 entries of the list, so the oldest are dropped first.
     */
    private suspend fun savePayloads(payloads: List<PayloadCache>) {
        configStorage.put(
            "auth.payloads",
            defaultJson.encodeToString(
                payloads.takeLast(50)
            )
        )
    }

    private suspend fun clearStoredPayloads() {
        configStorage.remove("auth.payloads")
    }

    /**
     * For the query code=x&state=abc the state is abc, and the first pair named state wins.
     * Returns null when no unexpired entry has that state.
     */
    private suspend fun findPayloadForCallback(callback: URI) = mutex.withLock {
        val storedSessions = loadCachedPayloads()
        val params = callback.query.split("&")
            .map { it.split("=") }

        val state = (params.firstOrNull { it[0] == "state" }
            ?: throw IllegalStateException("Callback does not have state"))[1]

        storedSessions
            .firstOrNull { it.state == state }
            ?.payload
    }

    /**
     * Build and store happen under one lock, so the payload is saved before the caller receives
     * it.
     */
    private suspend fun requestPayload(type: AuthStep): AuthPayload {
        return mutex.withLock {
            val lastSession = manager.getInitializedInstance()
            val payload = lastSession.buildCallbackUri(type)

            val storedSessions = loadCachedPayloads()
            storedSessions.add(
                PayloadCache(payload.state, payload, Instant.now())
            )

            savePayloads(storedSessions)
            payload
        }
    }
}
