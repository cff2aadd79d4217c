/*
 * Picks the current mower by reading a stored UUID string from preferences and matching it against
 * the session manager's current mower list, falling back to the first listed mower. A changed
 * choice is written back before the mower's refreshable state is fetched by that id.
 */
package app.device

import app.mower2.Mower
import state.RefreshableState
import app.mower2.MowerIoException
import app.preferences.PreferenceStore
import java.util.UUID

private const val STORAGE_KEY = "current_mower_uuid"

class CurrentMowerLocator(
    private val manager: NotificationHandler,
    private val storage: PreferenceStore,
) {
    suspend fun resolveCurrentMowerUuid(): RefreshableState<Mower> {
        // A missing or malformed stored value counts as "no mower selected".
        val storedUuid = try {
            storage.getString(STORAGE_KEY, null)?.let { UUID.fromString(it) }
        } catch (e: IllegalArgumentException) {
            null
        }
        val sessionManager = manager.getInitializedInstance()
        val lanlator = sessionManager.observeList().value
        // With no stored id the first mower matches at once. A stored id missing from the list
        // falls back to the first mower. An empty list throws MowerIoException.
        val uuid = lanlator.firstOrNull { storedUuid == null || it.id == storedUuid }?.id
            ?: lanlator.firstOrNull()?.id
            ?: throw MowerIoException()
        // Writing only on change replaces an absent, malformed or stale stored id without
        // rewriting an unchanged one.
        if (storedUuid != uuid) storeCurrentMowerUuid(uuid)
        return sessionManager.fetchByUuid(uuid)
    }

    suspend fun storeCurrentMowerUuid(uuid: UUID) {
        storage.putString(STORAGE_KEY, uuid.toString())
    }
}
