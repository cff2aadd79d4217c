package app.device

import app.mower2.RobotState
import app.mower2.SemanticVersion
import java.time.Instant
import java.util.UUID

/**
 * A device event that arrived as a push message, ready to be shown: which device (type, uuid and
 * name), when, and what happened.
 */
sealed class DeviceNotification(
    val deviceType: String,
    val deviceUuid: UUID,
    val deviceName: String,
    val timestamp: Instant,
)

/** The mower changed state. */
class NotificationStatus(deviceType: String, deviceUuid: UUID, deviceName: String, timestamp: Instant, val state: RobotState) :
    DeviceNotification(deviceType, deviceUuid, deviceName, timestamp)

/** The mower was locked or unlocked. */
class NotificationLocked(deviceType: String, deviceUuid: UUID, deviceName: String, timestamp: Instant, val locked: Boolean) :
    DeviceNotification(deviceType, deviceUuid, deviceName, timestamp)

/** The mower reports that it was stolen. */
class NotificationStolen(deviceType: String, deviceUuid: UUID, deviceName: String, timestamp: Instant) :
    DeviceNotification(deviceType, deviceUuid, deviceName, timestamp)

/** The mower's firmware was upgraded to [firmwareVersion]. */
class NotificationFirmwareUpgraded(deviceType: String, deviceUuid: UUID, deviceName: String, timestamp: Instant, val firmwareVersion: SemanticVersion) :
    DeviceNotification(deviceType, deviceUuid, deviceName, timestamp)
