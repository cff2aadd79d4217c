/*
 * Builds an uncached user from settings fetched through the manager's connector, stamped with the
 * current instant.
 */
package app.mower2

import app.garden.calendar.instant

@Suppress("OPT_IN_USAGE")
class LoadUserCache(private val manager: SessionManager) {
    suspend fun runWith(): User = User(
        profile = manager.connector.fetchSettings(),
        cached = false,
        cachedAt = instant()
    )
}
