/*
 * Resolves the current mower and pushes its settings, as one task launched by the loading base
 * class.
 */
package app.device3

import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator

class MowerStatusRefresher(
    private val lanlator: CurrentMowerLocator
) : BaseLoadingViewModel() {
    fun refreshStatus() {
        launchTask {
            val mower = lanlator
                .resolveCurrentMowerUuid()
                .value
            mower.pushSettings()
        }
    }
}
