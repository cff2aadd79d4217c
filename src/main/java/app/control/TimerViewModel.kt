/*
 * Starts and stops a mower's timed auto lock. Each call runs through launchTask and resolves and
 * fetches the current mower the same way ScheduleViewModel does, throwing MowerTimeoutException if
 * no result arrives. It then creates a fresh auto lock from the mower's mapController and sets it
 * up before runLock sends it.
 */
package app.control

import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.mower2.MowerTimeoutException
import java.time.Duration

class TimerViewModel(
    private val manager: CurrentMowerLocator
) : BaseLoadingViewModel() {

    fun stopTimer() {
        launchTask {
            (manager.resolveCurrentMowerUuid()
                    .value
                    .fetchAndCache()
                    .value
                    ?: throw MowerTimeoutException())
                    .mapController
                    .createAutoLock()
                    .apply {
                enabled = false
                runLock()
            }
        }
    }

    fun startTimer(timer: Duration) {
        launchTask {
            (manager.resolveCurrentMowerUuid()
                    .value
                    .fetchAndCache()
                    .value
                    ?: throw MowerTimeoutException())
                    .mapController
                    .createAutoLock()
                    .apply {
                enabled = true
                // The this qualifier is needed because the parameter is also named timer.
                this.timer = timer
                runLock()
            }
        }
    }
}
