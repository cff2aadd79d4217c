/*
 * A loading view model that only holds a notification handler.
 */
package app.device3

import app.device.BaseLoadingViewModel
import app.device.NotificationHandler

class ManagerViewModel constructor(
    private val manager: NotificationHandler,
) : BaseLoadingViewModel() {
}
