/*
 * Loading view model that holds a notification handler and a head repository, with no members of
 * its own.
 */
package app.dispatch

import app.device.BaseLoadingViewModel
import app.device.CurrentHeadRepository
import app.device.NotificationHandler

internal class HeadsBinding(
    private val manager: NotificationHandler,
    private val heads: CurrentHeadRepository,
) : BaseLoadingViewModel() {
}
