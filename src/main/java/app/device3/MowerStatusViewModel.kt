/*
 * Builds on the base loading view model and holds a notification handler, a mower locator, and a
 * private nullable LiveData status slot.
 */
package app.device3

import androidx.lifecycle.MutableLiveData
import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.device.NotificationHandler

class MowerStatusViewModel constructor(
    private val manager: NotificationHandler,
    private val lanlator: CurrentMowerLocator,
) : BaseLoadingViewModel() {
    private val statusData = MutableLiveData<Any?>()
}
