/*
 * Loading view model that holds one notification handler and no members.
 */
package app.dispatch

import app.device.BaseLoadingViewModel
import app.device.NotificationHandler

internal class ManagerHandle(
    private val manager: NotificationHandler,
) : BaseLoadingViewModel() {
}
