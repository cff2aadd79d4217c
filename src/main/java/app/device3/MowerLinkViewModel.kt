/*
 * Links a mower by serial number. It runs the ICCID checker, gets a setup object from the
 * notification handler and requires Bluetooth control. It then creates a device session, resolves
 * credentials and runs setup in that order, each stage with its own time limit. Only when all
 * three stages succeed does it store the session uuid as the current mower.
 */
package app.device3

import app.checks.IccidChecker
import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.device.NotificationHandler
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import java.time.ZoneId
import java.util.concurrent.TimeoutException

class MowerLinkViewModel(private val manager: NotificationHandler, private val lanlator: CurrentMowerLocator, private val checker: IccidChecker) : BaseLoadingViewModel() {

    fun linkMower(serialNumber: String) {
        launchTask {
            checker.init()
            checker.check()
            val session = manager.getInitializedInstance().sendRequest(serialNumber)
            val deviceSetup = session
            if (!deviceSetup.isBluetoothControlAvailable()) {
                throw UnsupportedOperationException()
            }
            try {
                // The limits are 30, 60 and 35 seconds. A coroutine timeout is a cancellation, so
                // it is rethrown as a plain TimeoutException and reported as an ordinary failure.
                val setupSession = withTimeout(30_000) {
                    deviceSetup.createDeviceSession().first()
                }
                val resolver = withTimeout(60_000) {
                    deviceSetup.resolveCredentials(setupSession)
                }
                withTimeout(35_000) {
                    deviceSetup.runSetup(resolver, ZoneId.systemDefault())
                }
            } catch (e: TimeoutCancellationException) {
                throw TimeoutException()
            }
            // Any exception from an earlier step skips this, so the locator is left unchanged
            // after a failed link.
            val uuid = deviceSetup.getSession().uuid
            lanlator.storeCurrentMowerUuid(uuid)
        }
    }
}
