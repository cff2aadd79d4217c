/*
 * Turns user actions into mower commands: each launch method runs inside launchTask, first
 * resolves the current mower's uuid through the locator, then calls one command on that uuid. Two
 * methods gate their command on a feature flag and throw FeatureUnavailableException instead of
 * sending it.
 */
package app.control

import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.mower2.FeatureFlag

class MoveCommands(private val manager: CurrentMowerLocator) : BaseLoadingViewModel() {

    fun launchStartup() {
        launchTask {
            // The uuid is resolved anew on each launch, so a change of current mower applies to
            // the next command.
            val uuid = manager.resolveCurrentMowerUuid().value
            uuid.startMowing()
        }
    }

    fun launchNavigation() {
        launchTask {
            val uuid = manager.resolveCurrentMowerUuid().value
            uuid.syncSettings()
        }
    }

    fun launchDock() {
        launchTask {
            val uuid = manager.resolveCurrentMowerUuid().value
            uuid.stopMowing()
        }
    }

    fun launchGoHomeSafely() {
        launchTask {
            val uuid = manager.resolveCurrentMowerUuid().value
            val flag = FeatureFlag.SAFE_GO_HOME

            // Throws only when the capability is supported but not allowed; any other
            // combination goes on to resumeMowing.
            if (!uuid.isAllowed(flag) && uuid.supportsCapability(flag))
                throw FeatureUnavailableException()

            uuid.resumeMowing()
        }
    }

    fun launchLanding() {
        launchTask {
            val uuid = manager.resolveCurrentMowerUuid().value
            uuid.pauseMowing()
        }
    }

    fun launchCutAtBorder() {
        launchTask {
            val uuid = manager.resolveCurrentMowerUuid().value
            val flag = FeatureFlag.BORDER_CUT

            // Same guard as launchGoHomeSafely, here for BORDER_CUT; on a throw, resetMowing is
            // never reached.
            if (!uuid.isAllowed(flag) && uuid.supportsCapability(flag))
                throw FeatureUnavailableException()

            uuid.resetMowing()
        }
    }
}
