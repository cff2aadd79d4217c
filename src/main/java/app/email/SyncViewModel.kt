/*
 * Inside launchTask, clears and refreshes the initialized instance's session, then stops the
 * instance before reading a queue item.
 */
package app.email

import app.device.BaseLoadingViewModel
import app.device.NotificationHandler

class SyncViewModel(private val manager: NotificationHandler) : BaseLoadingViewModel() {

    fun runSync() = launchTask {
        val inst = manager.getInitializedInstance()
        inst.clearSession()
        inst.checkAndRefresh()
        manager.stopInstance()
        manager.readQueueItem()
    }
}
