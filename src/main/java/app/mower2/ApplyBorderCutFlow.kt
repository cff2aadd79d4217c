/*
 * Runs a border-cut request for one mower once its capability is confirmed. Non-V0 firmware must
 * have a cached status and enough battery. The refreshed manager then executes the request, and
 * the reply is applied to the mower's entry under IdlePredicate.
 */
package app.mower2

import common.Protocol
import kotlinx.coroutines.CoroutineScope
import java.time.Duration

internal class ApplyBorderCutFlow(
    private val mower: Mower,
    private val manager: SessionManager
) {

    suspend fun runWith(scope: CoroutineScope): MowerStatus2 {
        if (!mower.supportsCapability(FeatureFlag.BORDER_CUT)) {
            throw UnsupportedOperationException("Border cut not available")
        }
        // V0 firmware skips the status and battery checks and only saves settings with a zero
        // duration.
        if (mower.firmware == Protocol.V0) {
            return manager.saveSettings(
                mower,
                SettingsUpdate(Duration.ZERO, true, null)
            )
        }
        val cache = mower.fetchAndCache()
        val status = cache.value ?: throw MowerTimeoutException()
        if (status.mowerState != RobotState.PAUSE && status.operation
            .battery.charge < 30
        )
            throw LowBatteryException(status)
        val result = manager.refresh()
            .executeRequest(mower) as command.response.MowerStatusResponse
        return manager.applyToEntry(mower, result, IdlePredicate())
    }
}
