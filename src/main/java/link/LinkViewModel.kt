package link

import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator

/**
 * The mower's link to the user's account: unpair takes the current mower off the account.
 */
class LinkViewModel(private val manager: CurrentMowerLocator) : BaseLoadingViewModel() {
    fun unpair() {
        launchTask {
            manager.resolveCurrentMowerUuid().value.unpair()
        }
    }
}
