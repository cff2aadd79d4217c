/*
 * Waits for the first non-null paused status in the mower's fetched flow and returns it, throwing
 * if the flow ends without one.
 */
package app.mower2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class CollectLanlator(private val mower: Mower) {
    suspend fun runWith(
        session: CoroutineScope
    ): MowerStatus2 = mower
        .fetchAndCache()
        .filterNotNull()
        .first { IsPausedFilter().runWith(it) }
}
