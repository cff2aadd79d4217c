package app.mower2

import common.Protocol
import kotlinx.coroutines.CoroutineScope
import java.time.Duration

internal class ApplyBorderCutFlow(
    private val mower: Mower,
    private val manager: SessionManager
) {

    suspend fun runWith(scope: CoroutineScope): MowerEntry {
        if (!mower.supportsCapability(FeatureFlag.BORDER_CUT)) {
            throw UnsupportedOperationException("Border cut not available")
        }
        // V0 models apply border cut as a settings save, skipping the status and battery checks.
        if (mower.getModelType() == Protocol.V0) {
            return manager.saveSettings(
                mower,
                SettingsUpdate(Duration.ZERO, true, null)
            )
        }
        val cache = mower.fetchAndCache()
        val status = cache.value ?: throw MowerTimeoutException()
        if (status.getMowerState() != RobotState.PAUSE && status.getOperation()
            .getStats().getBatteryPercent() < 30
        )
            // A paused mower skips this check; otherwise any battery below 30 percent is refused.
            throw LowBatteryException(status)
        val result = manager.refresh()
            .routeBorderCut(mower)
        return manager.applyToEntry(mower, result, IdlePredicate())
    }
}
