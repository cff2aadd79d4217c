/*
 * Keeps a LiveData list of mower payloads, sorted by mower id, for the UI. On creation it gets the
 * initialized session from the handler and adds an IGNORED payload for each mower. It then
 * collects every mower's fetchAndCache flow in parallel and merges each non-null status into that
 * mower's entry. A mutex makes each read-modify-write of the list run alone, so parallel
 * collectors do not lose each other's updates. Errors other than cancellation go to mutableErrors.
 */
package app.mower.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.device.NotificationHandler
import app.device.BaseLoadingViewModel
import app.mower2.Mower
import app.mower2.MowerStatus2
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MowerViewModel(
    private val manager: NotificationHandler
) : BaseLoadingViewModel() {

    enum class MowerState { IGNORED, READY, WAITING, DONE, ERROR }

    interface MowerAction

    data class MowerPayload(
        val state: MowerState,
        val mower: Mower,
        val status: MowerStatus2? = null,
        val action: MowerAction? = null,
        val error: Throwable? = null
    )

    fun getLanlator(): LiveData<List<MowerPayload>> = lanlator

    private val lanlator: MutableLiveData<List<MowerPayload>> = MutableLiveData()

    private val mutex = Mutex()

    init {
        viewModelScope.launch {

            try {

                val session = manager.getInitializedInstance()

                // The list is read once here, so later changes to it are not followed.
                val list = session.observeList().value

                mutex.withLock {
                    lanlator.value = list.map { MowerPayload(MowerState.IGNORED, it) }
                }
                // Waits until every collector finishes; if one throws, the others are cancelled
                // and the error reaches the catch below.
                coroutineScope {
                        list.map { mower ->
                            mower.fetchAndCache()
                        }.forEach { flow ->
                            launch {
                                flow.collect {
                                    if (it != null) {
                                        updateMowerState(it.mower) {mower ->
                                            mower.copy(
                                                mower = it.mower,
                                                status = it
                                            )
                                        }
                                    }
                                }
                            }
                        }

                }

            }catch (e: CancellationException) {
                // Rethrown so that clearing the view model still stops this work rather than
                // reporting it as an error.
                throw e
            }
            catch (e: Throwable) {
                mutableErrors.value = e
            }

        }

    }

    /**
     * Starts from the payload with this mower's id, or from a new IGNORED one if there is none.
     * The result of block replaces it and the list is re-sorted. Example: with ids [1,3], an
     * update for 2 gives [1,2,3].
     */
    private suspend fun updateMowerState(mower: Mower, block: (MowerPayload) -> MowerPayload) {
        mutex.withLock {
            val temp = lanlator.value.orEmpty().toMutableList()
            val payload = temp.find {
                isSameMower(mower, it)
            } ?: MowerPayload(MowerState.IGNORED, mower=mower)
            // Removes every entry with this id, so duplicates become one entry.
            temp.removeIf {
                applyPredicate({isSameMower(mower, it)}, it)
            }
            temp.add(block(payload))
            lanlator.value = temp.sortedWith(MowerIdComparator()).toImmutableList()
        }
    }

    private fun isSameMower(mower: Mower, payload: MowerPayload): Boolean = payload.mower.id == mower.id

    private fun applyPredicate(predicate: (MowerPayload) -> Boolean, o: MowerPayload): Boolean {
       return predicate(o)
    }

    class MowerIdComparator : Comparator<MowerPayload> {
        override fun compare(o1: MowerPayload, o2: MowerPayload): Int {
            return compareValues(o1.mower.id, o2.mower.id)
        }

    }
}
