/*
 * Sets the current mower's lock through its map controller, inside launchTask from
 * BaseLoadingViewModel. Both methods resolve the current mower and reject it if it lacks the LOCK
 * feature. They then fetch its status, throwing MowerTimeoutException when the fetched value is
 * null. acquire also passes an auto-lock setting built from the optional timeout.
 */
package app.control

import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.mower2.FeatureFlag
import app.mower2.MowerTimeoutException
import java.time.Duration

class LockController(
    private val manager: CurrentMowerLocator
) : BaseLoadingViewModel() {

    fun setLocked(on: Boolean) = launchTask {
        val mower = manager.resolveCurrentMowerUuid()
            .value
        // The feature check runs before fetchAndCache, so an unsupported mower fails without any
        // status fetch.
        if (!mower.supportsCapability(
                FeatureFlag.LOCK
            )
        ) {
            throw UnsupportedOperationException("Lock not supported")
        }
        val status = mower.fetchAndCache()
            .value ?: throw MowerTimeoutException()
        status.mapController
            .run(on)
    }

    fun acquire(
        on: Boolean,
        timeout: Duration?
    ) = launchTask {
        val mower = manager.resolveCurrentMowerUuid()
            .value
        if (!mower.supportsCapability(
                FeatureFlag.LOCK
            )
        ) {
            throw UnsupportedOperationException("Lock not supported")
        }
        val status = mower.fetchAndCache()
            .value ?: throw MowerTimeoutException()
        val autoLock = status.mapController
            .createAutoLock()
        // A null timeout disables auto-lock and leaves the timer from createAutoLock unchanged,
        // while a ten-minute Duration enables it with that timer.
        autoLock.enabled = timeout != null
        autoLock.timer = timeout ?: autoLock.timer
        status.mapController
            .run(
                on,
                autoLock
            )
    }
}
