/*
 * Writes the push-notification flag and level to the currently resolved mower, running inside the
 * base class's launchTask.
 */
package app.mower.viewmodel

import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import lanlator.Mower.PushNotificationsLevel

class LevelController(private val manager: CurrentMowerLocator) : BaseLoadingViewModel() {
    fun setLevel(pushNotifications: Boolean, level: PushNotificationsLevel) {
        launchTask {
            val mower = manager.resolveCurrentMowerUuid()
            // The update goes to whatever mower the resolved source holds at this moment.
            mower.value.update(
                pushNotifications = pushNotifications,
                pushNotificationsLevel = level,
            )
        }
    }
}
