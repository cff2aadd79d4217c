/*
 * Connects a mower by fetching a setup object for the serial number and rejecting combinations it
 * cannot serve. It then provisions the mower over one of three paths and submits a one-time code
 * with the system time zone. Finally it stores the session UUID as the current mower.
 */
package app.device3

import app.checks.IccidChecker
import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.device.NotificationHandler
import java.time.ZoneId
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout

class MowerConnector(
    private val manager: NotificationHandler,
    private val lanlator: CurrentMowerLocator,
    private val checker: IccidChecker
) : BaseLoadingViewModel() {
    fun connect(serialNumber: String, ssid: String, code: String?, password: String, usePairing: Boolean) {
        launchTask {
            val setup = manager
                .getInitializedInstance()
                .sendRequest(serialNumber)
            // Without pairing support, the call goes on only if the caller asked for pairing and
            // Bluetooth pairing is available, and that case takes the device-session branch below.
            if (setup.isPairingSupported().not() && (usePairing.not() || !setup.isBluetoothPairingAvailable)) {
                throw UnsupportedOperationException()
            }
            if (usePairing && setup.isBluetoothPairingAvailable) {
                // These checks run only for the Bluetooth branch, before any timed step starts.
                checker.checkPermissions()
                checker.checkEnabled()
            }
            // A timeout in either step is reported as TimeoutException
            try {
                val transport = withTimeout(60000L) {
                    when (setup.isPairingSupported()) {
                        true -> when (usePairing && setup.isBluetoothPairingAvailable) {
                            true -> setup.configureDevice(ssid, code, password)
                            false -> setup.authenticate(ssid, code, password)
                        }
                        false -> setup.createDeviceSession()
                            .first()
                            .let { setup.submitRequest(it, ssid, password) }
                    }
                }
                // The OTP step has its own 35-second limit, separate from the 60 seconds above.
                withTimeout(35000L) {
                    setup.runSetup(transport, ZoneId.systemDefault())
                }
            } catch (_: TimeoutCancellationException) {
                throw TimeoutException()
            }
            // This is reached only when both timed steps finish, so a failed connect never changes
            // the stored UUID.
            lanlator.storeCurrentMowerUuid(setup.getSession().uuid)
        }
    }
}
