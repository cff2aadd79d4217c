/*
 * Lists the kinds of notification event, each tied to the string used for it in serialized form.
 * The nested Serializer maps between the entries and those strings.
 */
package app.device

import app.garden.calendar.EnumSerializer
import app.garden.calendar.SerialNamed
import app.garden.calendar.valueNames
import kotlinx.serialization.Serializable

@Serializable(with = NotificationEventType.Serializer::class)
enum class NotificationEventType(override val serialName: String) : SerialNamed {
    STATUS("status"),
    FIRMWARE_UPGRADED("firmware_upgraded"),
    LOCKED("locked"),
    STOLEN("stolen");

    // Encodes and decodes the event type by its serial name.
    object Serializer : EnumSerializer<NotificationEventType>(
        "NotificationEventType",
        entries,
        entries.valueNames(),
        null,
    )
}
