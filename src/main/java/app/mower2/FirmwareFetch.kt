package app.mower2

import api.ConflictException
import kotlinx.coroutines.CoroutineScope

internal class FirmwareFetch(private val mower: Mower, private val manager: SessionManager) {

    suspend fun runWith(scope: CoroutineScope) {
        // The capability is checked before any network call, so unsupported lanlator fail without
        // using the connector.
        if (!mower.supportsCapability(FeatureFlag.OTA_UPGRADE)) {
            throw UnsupportedOperationException("OTA not supported")
        }
        try {
            manager.connector.taskApi().setMower(mower.value).execute()
        } catch (e: ConflictException) {
            // A conflict from the upgrade request means no firmware is available.
            throw NoSuchElementException("No firmware available")
        }
    }
}
