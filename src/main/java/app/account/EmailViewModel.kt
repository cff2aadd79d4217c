/*
 * Changes the current user's email in one background task, storing the validated value rather than
 * the raw input.
 */
package app.account

import app.device.BaseLoadingViewModel
import app.device.NotificationHandler
import app.mower2.SessionManager
import app.validation.EmailValidation

class EmailViewModel(
    private val manager: NotificationHandler
) : BaseLoadingViewModel() {

  fun updateEmail(email: String) {
    launchTask {
      // Validation comes before the session lookup.
      val emailValidated = EmailValidation.validate(email)

      val session = manager.getInitializedInstance()
      val currentUser = session.fetchUserCached().value
      currentUser.updateEmail(emailValidated)
    }
  }
}
