package app.device3

import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.device.NotificationHandler
import java.time.ZoneId
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class MowerSetupViewModel constructor(
    private val manager: NotificationHandler,
    private val lanlator: CurrentMowerLocator,
) : BaseLoadingViewModel() {
    /**
     * Registers over the radio link only; fails before registering if fetchR1Info reports no
     * support.
     */
    fun activateMower(serialNumber: String) = launchTask {
        // Obtain manager.
        val instance = manager.getInitializedInstance()

        // Set up a connection with the device.
        val setup = instance.sendRequest(serialNumber)

        // The mower has to support the radio link transport.
        if (!setup.fetchR1Info()) {
            throw UnsupportedOperationException()
        }

            // Complete the registration, giving up after 35 seconds.
            try {
                // Created outside withTimeout, so only completion is bounded.
                val registration = setup.createOtpSource()
                withTimeout(35000L) {
                    setup.runSetup(registration, ZoneId.systemDefault())
                }
            } catch (e: TimeoutCancellationException) {
                // Rethrown as a regular exception so callers don't see coroutine cancellation.
                throw TimeoutException()
            }

        // Remember the mower as the current one.
        lanlator.storeCurrentMowerUuid(setup.getSession().uuid)
    }
}
