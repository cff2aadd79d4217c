/*
 * Holds the current mower locator on top of BaseLoadingViewModel and adds no members.
 */
package app.mower.viewmodel

import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator

class SummaryViewModel(private val manager: CurrentMowerLocator) : BaseLoadingViewModel()
