/*
 * Turns the head lists observed from the session manager into LiveData of each head paired with
 * its refresh result. heads derives from rawHeads via switchMap, and both stages post failures to
 * mutableErrors instead of throwing.
 */
package app.feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.device.BaseLoadingViewModel
import app.device.CurrentHeadRepository
import app.device.NotificationHandler
import app.mower2.Head
import app.mower2.Mower
import app.mower2.SessionManager
import java.time.Instant
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class HeadsViewModel(
    private val manager: NotificationHandler,
    private val headsManager: CurrentHeadRepository,
) : BaseLoadingViewModel() {
    /**
     * Emits each list the flow produces while observed. If the cast or the flow fails, the error
     * is posted and the block stops emitting.
     */
    private val rawHeads =
        liveData<List<Head>>
        {
            try {
                (manager.getInitializedInstance() as SessionManager).observeLanlator()
                    .collect { emit(it) }
            } catch (ce: CancellationException) {
                // Rethrown so that stopping this block, when it goes inactive, is not passed to
                // mutableErrors as a failure.
                throw ce
            } catch (t: Throwable) {
                mutableErrors.postValue(t)
            }
        }

    /**
     * switchMap drops the previous inner LiveData whenever rawHeads emits, so only the newest
     * list's results reach observers.
     */
    val heads =
        rawHeads.switchMap { heads -> createHeadsLiveData(heads) }

    // Refreshes all heads concurrently and emits each head with its refreshed state and time.
    private fun createHeadsLiveData(heads: List<Head>): LiveData<List<Triple<Head, Mower?, Instant?>>> =
        liveData<List<Triple<Head, Mower?, Instant?>>> {
            try {
                emit(
                    coroutineScope {
                        // coroutineScope waits for every async child. If one refresh throws, its
                        // siblings are cancelled and nothing is emitted for that list.
                        heads.map { head ->
                            async {
                                // A null result from refreshAll yields a triple with a null Mower
                                // and a null Instant.
                                head.refreshAll()
                                    .let { Triple(head, it?.first, it?.second) }
                            }
                        }
                            .awaitAll()
                    })
            } catch (ce: CancellationException) {
                throw ce
            } catch (t: Throwable) {
                mutableErrors.postValue(t)
            }
        }
}
