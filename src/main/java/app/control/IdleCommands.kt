/*
 * Holds a mower locator for its base view model but defines no commands.
 */
package app.control

import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator

class IdleCommands(private val manager: CurrentMowerLocator) : BaseLoadingViewModel()
