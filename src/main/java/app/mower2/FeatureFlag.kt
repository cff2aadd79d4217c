/*
 * Lets code ask about a device's capability by enum entry rather than by string: MowerInfo's
 * isAllowed and supportsCapability take these entries.
 */
package app.mower2

/**
 * A capability a mower or head may have; [key] is how the cloud lists it in `capabilities`.
 */
enum class FeatureFlag(val key: String) {
    /**
     * Each key is its entry's name in lower case; a new entry's key must match the cloud's
     * spelling, whatever the entry's name.
     */
    AUTO_LOCK("auto_lock"),
    BLUETOOTH_ALWAYS_ON("bluetooth_always_on"),
    BLUETOOTH_CONTROL("bluetooth_control"),
    BLUETOOTH_PAIRING("bluetooth_pairing"),
    BORDER_CUT("border_cut"),
    DIGITAL_FENCE_SETTINGS("digital_fence_settings"),
    FAST_DOCK("fast_dock"),
    GPS_BOUNDARY("gps_boundary"),
    LOCK("lock"),
    MAPS("maps"),
    MQTT("mqtt"),
    MULTI_DOCK("multi_dock"),
    MULTI_ZONE_PERCENTAGES("multi_zone_percentages"),
    MULTI_ZONE_TAG("multi_zone_tag"),
    MULTI_ZONE_WIRED("multi_zone_wired"),
    ONE_TIME_SCHEDULER("one_time_scheduler"),
    OTA_UPGRADE("ota_upgrade"),
    PAIRING_SMARTCONFIG("pairing_smartconfig"),
    PAIRING_SMARTLINK("pairing_smartlink"),
    PAIRING_UDP_BROADCAST("pairing_udp_broadcast"),
    PAUSE_OVER_BORDER("pause_over_border"),
    RAIN_DELAY("rain_delay"),
    RAIN_DELAY_START("rain_delay_start"),
    SAFE_GO_HOME("safe_go_home"),
    UNRESTRICTED_MOWING_TIME("unrestricted_mowing_time"),
    VISION("vision"),
}
