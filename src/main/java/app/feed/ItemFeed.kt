/*
 * Feeds the current head, and each later one, into three dependent LiveData streams: summary
 * pages, statuses and refreshed items. Failures other than cancellation are posted to
 * mutableErrors.
 */
package app.feed

import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.device.BaseLoadingViewModel
import app.device.CurrentHeadRepository
import java.util.concurrent.CancellationException

class ItemFeed(manager: CurrentHeadRepository) : BaseLoadingViewModel(){
    private val manager = manager

    private val heads = liveData() {
            try {
                val current = manager.getCurrentHead()

                // The head held now is emitted before collecting, so observers get a value without
                // waiting for a change.
                emit(current.value)

                current.collect { emit(it) }
            }
            catch (cancellation: CancellationException) { throw cancellation }
            catch (throwable: Throwable) { mutableErrors.postValue(throwable) }
        }

    /**
     * When heads emits again, switchMap drops the previous head's block, so pages follows only the
     * latest head.
     */
    val pages = heads.switchMap { head -> liveData {
                try {
                    // Runs once per head; on failure pages keeps no value for that head.
                    emit(head.fetchSummary())
                }
                catch (cancellation: CancellationException) { throw cancellation }
                catch (throwable: Throwable) { mutableErrors.postValue(throwable) }
            } }

    val statuses = heads.switchMap { head -> liveData {
                try {
                    val summary = head.resolveAll()

                    // Null statuses are skipped, so statuses only ever emits non-null values.
                    summary.value?.let{ emit(it) }

                    summary.collect { if(it != null) emit(it) }
                }
                catch (cancellation: CancellationException) { throw cancellation }
                catch (throwable: Throwable) { mutableErrors.postValue(throwable) }
            } }

    val items = heads.switchMap { head -> liveData {
                try {
                    // Like pages, this refreshes once per head rather than collecting updates.
                    emit(head.refreshAll())
                }
                catch (cancellation: CancellationException) { throw cancellation }
                catch (throwable: Throwable) { mutableErrors.postValue(throwable) }
            } }
}
