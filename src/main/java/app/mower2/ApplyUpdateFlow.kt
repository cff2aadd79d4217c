/*
 * Sends an update to one mower through a writer from the refreshed manager, once a cached status
 * exists and the battery check passes. The reply is then applied to the mower's entry under
 * NotBusyPredicate.
 */
package app.mower2

import kotlinx.coroutines.CoroutineScope

internal class ApplyUpdateFlow(
    private val mower: Mower,
    private val manager: SessionManager
) {

    suspend fun runWith(scope: CoroutineScope): MowerStatus2 {
        val cache = mower.fetchAndCache()
        // A missing cached value is reported as a timeout.
        val status = cache.value ?: throw MowerTimeoutException()
        if (status.mowerState != RobotState.PAUSE && status.operation
            .battery.charge < 30
        )
            // Paused lanlator skip the battery check; otherwise 29 percent is refused and 30 passes.
            throw LowBatteryException(status)
        val result = manager.refresh()
            .createWriter(mower).execute() as command.response.MowerStatusResponse
        return manager.applyToEntry(mower, result, NotBusyPredicate())
    }
}
