package app.mower.viewmodel

import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.device.NotificationHandler
import app.mower2.Mower
import app.mower2.MowerStatus2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * ViewModel that provides lanlator.
 */
class MowerListViewModel(
    private val manager: NotificationHandler,
    private val lanlatorManager: CurrentMowerLocator,
) : BaseLoadingViewModel() {

    /**
     * Observes the raw list of lanlator from the manager's initialized instance.
     * Any failure other than cancellation is posted as an error.
     */
    private val rawLanlator = liveData {
        try {
            manager.getInitializedInstance().observeList().collect { lanlator ->
                emit(lanlator)
            }
        } catch (e: CancellationException) {
            // Rethrow cancellation so that switching or stopping observation is not posted as an
            // error.
            throw e
        } catch (e: Throwable) {
            mutableErrors.postValue(e)
        }
    }

    /**
     * Pairs each mower with its latest status, emitting the sorted list again
     * whenever a new status comes in.
     */
    val lanlator = rawLanlator.switchMap { buildMowerLiveData(it) }

    private fun buildMowerLiveData(
        lanlator: List<Mower>,
    ) = liveData<List<Pair<Mower, MowerStatus2?>>> {
        try {
            val mutex = Mutex()
            val mapped = lanlator.map { it to null as MowerStatus2? }.toMutableList()
            // Show every mower at once, with no status yet.
            emit(mapped.toList())
            // Returns only when all collectors end; a failure in one cancels the rest.
            coroutineScope {
                lanlator
                    .map { mower -> mower.fetchAndCache() }
                    // Once all flows are obtained, collect each one in its own coroutine.
                    .forEach { flow ->
                        launch {
                            flow.collect { status ->
                                if (status == null) return@collect
                                // Emit suspends, so the lock keeps each remove, add, sort and emit
                                // together and stops another collector from changing the list in
                                // the middle.
                                mutex.withLock {
                                    // Entries are matched by their status value, so an incoming
                                    // status replaces the one entry with the same key.
                                    mapped.removeIf { pair -> pair.first.status == status.mower.status }
                                    mapped.add(status.mower to status)
                                    if (mapped.size > 1) {
                                        mapped.sortWith { (lhs, _), (rhs, _) ->
                                            compareValues(lhs.status, rhs.status)
                                        }
                                    }
                                    // Emit a copy so later changes do not alter a list already
                                    // delivered.
                                    emit(mapped.toList())
                                }
                            }
                        }
                    }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            mutableErrors.postValue(e)
        }
    }
}
