/*
 * Signs out in one background task: refreshes the session, stops the manager's instance, then
 * reads a queue item.
 */
package app.account

import app.device.BaseLoadingViewModel
import app.device.NotificationHandler
import app.mower2.SessionManager

class SignOutViewModel(
    private val manager: NotificationHandler
) : BaseLoadingViewModel() {

  fun signOut() {
    launchTask {
      val session = manager.getInitializedInstance()
      session.refresh2()
      manager.stopInstance()
      manager.readQueueItem()
    }
  }
}
