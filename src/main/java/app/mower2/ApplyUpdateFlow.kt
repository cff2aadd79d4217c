package app.mower2

import kotlinx.coroutines.CoroutineScope

internal class ApplyUpdateFlow(
    private val mower: Mower,
    private val manager: SessionManager
) {

    suspend fun runWith(scope: CoroutineScope): MowerEntry {
        val cache = mower.fetchAndCache()
        // A missing cached status counts as a timeout.
        val status = cache.value ?: throw MowerTimeoutException()
        if (status.getMowerState() != RobotState.PAUSE && status.getOperation()
            .getStats().getBatteryPercent() < 30
        )
            // Paused lanlator skip the battery check; otherwise 29 percent is refused and 30 passes.
            throw LowBatteryException(status)
        val result = manager.refresh()
            .route(mower)
        return manager.applyToEntry(mower, result, NotBusyPredicate())
    }
}
