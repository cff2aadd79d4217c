/*
 * Checks the three password fields, then asks the cached user state to change the password, with
 * both steps in one launchTask.
 */
package app.account

import app.device.BaseLoadingViewModel
import app.device.NotificationHandler
import app.validation.PasswordValidation

class PasswordViewModel(private val manager: NotificationHandler) : BaseLoadingViewModel() {
    fun changePassword(old: String, new: String, confirmation: String) {
        launchTask {
            PasswordValidation.validate(old, new, confirmation)
            manager.getInitializedInstance().fetchUserCached().value.changePassword(old, new)
        }
    }
}
