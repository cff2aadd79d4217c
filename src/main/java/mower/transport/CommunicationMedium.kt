package mower.transport

import app.mower2.DeviceConfiguration
import app.mower2.FeatureFlag
import app.mower2.MowerInfo

/**
 * The way commands and statuses travel between the app and a mower: the cloud's MQTT broker or a
 * Bluetooth LE link. NONE is the medium of a status that came by neither, e.g. from the cache.
 */
enum class CommunicationMedium {
    NONE,
    MQTT,
    BLUETOOTH,
    ;

    /** Whether [item] can be reached this way, by its capabilities. */
    fun supports(item: MowerInfo): Boolean = when (this) {
        MQTT -> item.isAllowed(FeatureFlag.MQTT)
        BLUETOOTH -> item.isAllowed(FeatureFlag.BLUETOOTH_CONTROL)
        NONE -> true
    }

    /** Whether the session's [configuration] lets this medium be used. */
    fun isConfigured(configuration: DeviceConfiguration): Boolean = when (this) {
        MQTT -> configuration.mqtt
        BLUETOOTH -> configuration.bluetooth
        NONE -> true
    }
}
