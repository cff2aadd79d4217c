package app.mower2

import app.cache2.EventHandler
import common.Protocol
import common.Topics
import java.time.ZoneId
import java.util.UUID

/**
 * Read-only view of a device the app commands (a mower or a head): how it is reached ([serial] is
 * its MQTT endpoint, [topics] its MQTT topics), its protocol and capabilities. [schedule] is the
 * key its transport sessions are kept under. It works in the session set through [handle].
 */
sealed interface MowerInfo : EventHandler {
    val id: UUID
    val topics: Topics?
    val name: String
    val serial: String?
    val isOnline: Boolean
    val firmware: Protocol
    val schedule: Pair<*, *>
    val zoneId: ZoneId?
    val isActive: Boolean
    var weed: SessionManager

    fun isAllowed(capability: FeatureFlag): Boolean

    fun supportsCapability(capability: FeatureFlag): Boolean

    override fun handle(sessionManager: SessionManager) {
        weed = sessionManager
    }
}
