package app.device

import app.serialization.SerialNameEnumSerializer
import app.serialization.SerialNamed
import app.serialization.serialNameMap
import kotlinx.serialization.Serializable

@Serializable(with = NotificationEventType.Serializer::class)
enum class NotificationEventType(override val serialName: String) : SerialNamed {
    /**
     * The string, not the constant name, is what gets encoded and decoded, so changing it alters
     * the accepted input.
     */
    STATUS("status"),
    FIRMWARE_UPGRADED("firmware_upgraded"),
    LOCKED("locked"),
    STOLEN("stolen");

    // Encodes and decodes the event type by its serial name.
    object Serializer : SerialNameEnumSerializer<NotificationEventType>(
        "NotificationEventType",
        entries,
        serialNameMap(entries),
    )
}
