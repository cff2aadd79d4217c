/*
 * Exposes either a dealer, or, when there is none, a dealer token and a link built from it, as
 * three LiveData streams. While pairState is observed, a loop calls resolvePair every 500 ms.
 * resolvePair shares a mutex with refresh and either loads everything on first use or rechecks the
 * user and an expired token at most once per 15 seconds. Results reach pairState from that loop
 * or, after a forced refresh, through triggerData.
 */
package app.account

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import app.device.BaseLoadingViewModel
import app.device.NotificationHandler
import weed.Dealer
import weed.DealerToken
import app.mower2.SessionManager
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DealerViewModel(private val manager: NotificationHandler) : BaseLoadingViewModel() {
    private val mutex = Mutex();
    /**
     * Both timestamps throttle resolvePair's checks; null means the next check runs immediately.
     */
    private var lastRefreshTime: Instant? = null
    private var lastFetchTime: Instant? = null
    /**
     * Carries results from refresh into pairState alongside the polling loop.
     */
    private val triggerData = MutableLiveData<Triple<Dealer?, DealerToken?, String?>>()
    private val pairState = MediatorLiveData<Triple<Dealer?, DealerToken?, String?>>().apply {
        val mLiveData = this@apply;
        addSource(triggerData) { mLiveData.value = it }
        val stateData = liveData(timeoutInMs = 0) {
            // Reset on each restart of this block, so the first pass after observation resumes
            // checks at once.
            lastFetchTime = null;
            lastRefreshTime = null;
            while (true) {
                try {
                    // A null result means nothing changed, so nothing is emitted.
                    resolvePair()?.let { emit(it) };
                } catch (e: CancellationException) {
                    throw e;
                } catch (t: Throwable) {
                    mutableErrors.value = t;
                }
                delay(500);
            }
        };

        // Code runs infinity loop until the internal LiveData is not needed anymore
        addSource(stateData) { mLiveData.value = it };
    }.distinctUntilChanged();

    private val dealerState = liveData {
        emitSource(pairState.map { it.first })
    }

    private val tokenState = liveData {
        emitSource(pairState.map { it.second })
    }

    private val messageState = liveData {
        emitSource(pairState.map { it.third })
    }

    val dealerValue: LiveData<Dealer?> get() = dealerState;
    val tokenValue: LiveData<DealerToken?> get() = tokenState;
    val messageValue: LiveData<String?> get() = messageState;

    private suspend fun fetchDealer(): Triple<Dealer?, DealerToken?, String?> {
        mutableState.value = LoadState.WORKING;
        try {
            // Setting both times here postpones the loop's next user reload and token refresh by
            // 15 seconds.
            lastRefreshTime = Instant.now();
            lastFetchTime = Instant.now();
            val result = manager.getInitializedInstance().run {
                val dealer = loadUser();
                pairDealerWithToken(this, dealer);
            }
            mutableState.value = LoadState.COMPLETE;
            return result;
        } catch (e: Throwable) {
            // The state is reset and the error rethrown, so the polling loop stores it in
            // mutableErrors.
            mutableState.value = LoadState.IDLE;
            throw e;
        }
    }

    private suspend fun pairDealerWithToken(manager: SessionManager, dealer: Dealer?): Triple<Dealer?, DealerToken?, String?> {
        // A known dealer needs no token or link; those are loaded only when the dealer is null.
        if(dealer != null) return Triple(dealer, null, null);
        val serverToken = manager.loadProfile();
        val accountToken = buildDealerUrl(serverToken);
        return Triple(null, serverToken, accountToken);
    }

    private suspend fun resolvePair(forceFetch: Boolean = false): Triple<Dealer?, DealerToken?, String?>? {
        return mutex.withLock {
            // With no value yet, a full load runs, and this return leaves resolvePair directly.
            val current: Triple<Dealer?, DealerToken?, String?> = pairState.value ?: return fetchDealer();
            val (dealer: Dealer?, token: DealerToken?) = current;
            val manager: SessionManager = manager.getInitializedInstance();
            // The user is reloaded when the last fetch is 15 s or older. For example, a fetch 10 s
            // ago gives isAfter true and is skipped, while one 20 s ago reloads.
            if(lastFetchTime == null || !lastFetchTime!!.isAfter(Instant.now().minusMillis(15000)) || forceFetch) {
                lastFetchTime = Instant.now();
                val newDealer: Dealer? = manager.loadUser();
                if(newDealer != dealer) {
                    return@withLock pairDealerWithToken(manager, newDealer);
                }
            }
            // An expired token is replaced at most once per 15 seconds unless forced. Otherwise
            // the result is null and pairState keeps its value.
            return@withLock if(token != null && token.expired && (lastRefreshTime == null || !lastRefreshTime!!.isAfter(Instant.now().minusMillis(15000)) || forceFetch)) {
                lastRefreshTime = Instant.now()
                pairDealerWithToken(manager, null);
            } else null;
        };
    }

    private suspend fun buildDealerUrl(serverToken: DealerToken): String {
        val user = manager.getInitializedInstance().fetchUserCached().value;
        val builder = Uri.Builder().scheme("dealer-v1").authority(user.email).path("/")
            .appendQueryParameter("token", serverToken.token)
            .appendQueryParameter("expires", serverToken.timestamp.epochSecond.toString())
            .build();
        return builder.toString();
    }

    fun refresh() {
        launchTask {
            dealerValue.value?.refresh();
            // Forcing bypasses both 15-second throttles, and triggerData is set only when
            // something changed.
            resolvePair(true)?.let { triggerData.value = it }
        }
    }

    companion object
}
