package app.control

import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.mower2.FeatureFlag
import app.mower2.MowerTimeoutException
import java.time.Duration

class LockController(
    private val manager: CurrentMowerLocator
) : BaseLoadingViewModel() {

    fun setLocked(on: Boolean) = scopeWithException {
        val mower = manager.resolveCurrentMowerUuid()
            .getValue()
        // The capability check comes before reading status, so an unsupported mower fails with
        // UnsupportedOperationException even when no status is cached.
        if (!mower.supportsCapability(
                FeatureFlag.LOCK
            )
        ) {
            throw UnsupportedOperationException("Lock not supported")
        }
        val status = mower.fetchAndCache()
            .value ?: throw MowerTimeoutException()
        status.controls
            .lock(on)
    }

    fun acquire(
        on: Boolean,
        timeout: Duration?
    ) = scopeWithException {
        val mower = manager.resolveCurrentMowerUuid()
            .getValue()
        if (!mower.supportsCapability(
                FeatureFlag.LOCK
            )
        ) {
            throw UnsupportedOperationException("Lock not supported")
        }
        val status = mower.fetchAndCache()
            .value ?: throw MowerTimeoutException()
        val autoLock = status.controls
            .autoLock
        // A null timeout disables auto-lock but keeps the previous timer. A non-null timeout
        // enables it and replaces the timer.
        autoLock.isEnabled = timeout != null
        autoLock.timer = timeout ?: autoLock.timer
        status.controls
            .run(
                on,
                autoLock
            )
    }
}
