/*
 * Loads base stations only when the manager's configuration is enabled, and otherwise does
 * nothing.
 */
package app.mower2

import kotlinx.coroutines.CoroutineScope

@Suppress("OPT_IN_USAGE")
class StopIfEnabledAction(private val manager: SessionManager) {
    suspend fun runWith(
        scope: CoroutineScope
    ) {
        if (manager.configuration.isEnabled) {
            manager.loadBaseStations()
        }
    }
}
