package app.device

import app.mower2.Head
import app.mower2.MowerException
import state.RefreshableState
import app.preferences.PreferenceStore
import java.util.UUID

class CurrentHeadRepository(
    private val manager: NotificationHandler,
    private val storage: PreferenceStore
) {

    suspend fun getCurrentHead(): RefreshableState<Head> {
        val uuid = try {
            storage.getString("current_head_uuid", null)?.let {
                UUID.fromString(it)
            }
        } catch (exception: IllegalArgumentException) {
            null
        }

        val instance = manager.getInitializedInstance()

        val list = instance.observeLanlator().value

        // Fall back to the first mower when the stored one is missing.
        val id = list.firstOrNull { uuid == null || it.id == uuid }?.id
            ?: (list.firstOrNull() ?: throw MowerException(null, null)).id

        // Persists the fallback, including when nothing was stored. With no lanlator, MowerException
        // is thrown before this point.
        if (uuid != id) {
            setCurrentHead(id)
        }

        return instance.fetchDeviceById(id)
    }

    suspend fun setCurrentHead(uuid: UUID) {
        storage.putString("current_head_uuid", uuid.toString())
    }
}
