/*
 * Changes the current user's first and last name in one background task, after passing each
 * through name validation.
 */
package app.account

import app.device.BaseLoadingViewModel
import app.device.NotificationHandler
import app.mower2.SessionManager
import app.validation.NameValidation

class NameViewModel(
    private val manager: NotificationHandler
) : BaseLoadingViewModel() {

  fun updateName(name: String, surname: String) {
    launchTask {
      val session = manager.getInitializedInstance()
      val currentUser = session.fetchUserCached().value

      // Both names use the same rule. The user is written once, only after both validations
      // return.
      val updatedFirst = NameValidation.validateName(name)
      val updatedLast = NameValidation.validateName(surname)

      currentUser.updateName(updatedFirst, updatedLast)
    }
  }
}
