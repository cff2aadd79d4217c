/*
 * Loading view model that keeps a head repository and declares nothing more.
 */
package app.dispatch

import app.device.BaseLoadingViewModel
import app.device.CurrentHeadRepository

internal class HeadsHandle(
    private val manager: CurrentHeadRepository,
) : BaseLoadingViewModel() {
}
