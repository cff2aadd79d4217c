/*
 * Pairs a mower over the cellular transport, using the serial number, ICCID and optional one-time
 * password the user entered. startPairing normalizes these inputs inside launchTask. pairMower
 * then opens a setup for the serial number, checks cellular support, registers the ICCID and runs
 * the setup under a 35-second limit. The session uuid is stored as the current mower only after
 * the setup finishes.
 */
package app.device3

import app.checks.IccidChecker
import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.device.NotificationHandler
import app.validation.IccidValidation
import app.validation.OtpValidation
import app.validation.SerialNumberValidation
import java.time.ZoneId
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class PairingViewModel constructor(
    private val manager: NotificationHandler,
    private val lanlator: CurrentMowerLocator,
    private val checker: IccidChecker
) : BaseLoadingViewModel() {
    fun startPairing(
        serialNumber: String, iccid: String, otp: String? = null
    ) = launchTask {
        // Normalize user inputs.
        val validSerialNumber = SerialNumberValidation.normalize(serialNumber)
        val validIccid = IccidValidation.normalize(iccid)
        // A null otp skips normalization and stays null all the way to createIccidSource.
        val validOtp = otp?.let { OtpValidation.normalize(it) }

        pairMower(validSerialNumber, validIccid, validOtp)
    }

    private suspend fun pairMower(serialNumber: String, iccid: String, otp: String?) {
        // Obtain manager.
        val instance = manager.getInitializedInstance()

        // Set up a connection with the device.
        val setup = instance.sendRequest(serialNumber)

        otp.let {

            // The mower has to support the cellular transport.
            if (!setup.fetchDeviceInfo()) {
                throw UnsupportedOperationException()
            }
            // An IllegalArgumentException from registerDevice becomes an InvalidIccidException
            // that carries the ICCID. An UnsupportedOperationException becomes a
            // RegistrationFailedException.
            try {
                setup.registerDevice(iccid)
            } catch (e: IllegalArgumentException) {
                throw IccidValidation.InvalidIccidException(iccid)
            } catch (e: UnsupportedOperationException) {
                throw RegistrationFailedException()
            }


            // Complete the registration, giving up after 35 seconds.
            try {
                val iccidSource = setup.createIccidSource(iccid, otp)
                // withTimeout cancels runSetup after 35000 ms. Its TimeoutCancellationException is
                // rethrown as a java.util.concurrent TimeoutException, so callers see a plain
                // timeout rather than a coroutine cancellation.
                withTimeout(35000L) {
                    setup.runSetup(iccidSource, ZoneId.systemDefault())
                }
            } catch (e: TimeoutCancellationException) {
                throw TimeoutException()
            }
        }

        // Remember the mower as the current one.
        lanlator.storeCurrentMowerUuid(setup.getSession().uuid)
    }
}
