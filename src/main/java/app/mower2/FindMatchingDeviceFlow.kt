/*
 * Searches the manager's queued list for an entry whose mower status equals this mower's. It
 * builds a StatusPayload from that entry's response, permanence flag and cache time.
 */
package app.mower2

import command.response.MowerStatusResponse
import kotlinx.coroutines.sync.withLock

internal class FindMatchingDeviceFlow(
    private val manager: SessionManager,
    private val mower: Mower
) {

    suspend fun runWith(): StatusPayload? {
        val mutex = manager.getQueueFlow()
        // Only the read of the value happens under the lock, and the search runs after the lock is
        // released.
        val flow = mutex.withLock {
            mutex.getValue()
        }
        val cached = flow?.value as List<Triple<Mower, MowerStatusResponse?, Any?>>?
        val match = cached?.firstOrNull { it.first.status == mower.status }
            ?: return null
        return StatusPayload(
            match.second ?: return null,
            match.first.isPermanent(),
            match.first.getCachedAt()
        )
    }
}
