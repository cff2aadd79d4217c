/*
 * Matches a status on its map controller's flag and, when one is given, on its auto-lock.
 */
package app.mower2

class MatchesFilter(private val enabled: Boolean, private val autoLock: AutoLock?) {
    suspend fun runWith(status: MowerStatus2): Boolean =
        status.mapController.statusFlag == enabled &&
                (this.autoLock == null || status.mapController.createAutoLock() == this.autoLock)
}
