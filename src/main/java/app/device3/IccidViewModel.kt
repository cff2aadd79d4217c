/*
 * Normalizes an ICCID with IccidValidation.normalize inside launchTask, the base class's loading
 * task.
 */
package app.device3

import app.device.BaseLoadingViewModel
import app.validation.IccidValidation

class IccidViewModel(

) : BaseLoadingViewModel() {
    fun checkIccid(iccid: String) = launchTask {
        // Normalize the user input.
        IccidValidation.normalize(iccid)
    }
}
