/*
 * Normalizes the given serial number and sends the result through the initialized notification
 * handler instance, as a task launched by the loading base class.
 */
package app.device3

import app.device.BaseLoadingViewModel
import app.device.NotificationHandler
import app.validation.SerialNumberValidation

class SerialLinker(
    private val manager: NotificationHandler
) : BaseLoadingViewModel() {
    fun linkSerial(serialNumber: String) {
        launchTask {
            // The normalized value, not the raw input, is what gets sent.
            val hashedSerialNumber = SerialNumberValidation.normalize(serialNumber)
            manager
                .getInitializedInstance()
                .sendRequest(hashedSerialNumber)
        }
    }
}
