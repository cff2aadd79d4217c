/*
 * Resets stored mower counters: each method resolves the current mower's uuid, fetches and caches
 * that mower's data, and resets one counter on it, failing with MowerTimeoutException when no
 * mower data comes back.
 */
package app.control

import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.mower2.MowerTimeoutException

class RouteCommands(private val manager: CurrentMowerLocator) : BaseLoadingViewModel() {

    fun launchReturnHome() {
        launchTask {
            val uuid = manager.resolveCurrentMowerUuid().value
            // A null fetch result aborts the task before any counter is reset.
            val mower = uuid.fetchAndCache().value ?: throw MowerTimeoutException()
            mower.operation.battery.numberOfRecharges.reset()
        }
    }

    fun launchReturnBase() {
        launchTask {
            val uuid = manager.resolveCurrentMowerUuid().value
            // Same guard as launchReturnHome; only the blade's counter gets reset here.
            val mower = uuid.fetchAndCache().value ?: throw MowerTimeoutException()
            mower.operation.blade.reset()
        }
    }
}
