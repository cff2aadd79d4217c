/*
 * Describes one registered head as a JSON record, and maps its snake_case keys onto Kotlin
 * properties. The UUID, the timestamps, the protocol and the firmware version are each decoded by
 * their own serializer. The firmware version is held as Either<String, Double> through
 * BackwardCompatibleVersionSerializer, so both a text form and a numeric form can be read.
 */
package app.heads

import app.cache2.BackwardCompatibleVersionSerializer
import app.cache2.Either
import app.cache2.InstantSerializer
import app.cache2.UuidSerializer
import common.Protocol
import common.Sim
import common.Topics
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.Instant
import java.util.UUID

/**
 * Only capabilities_available, mqtt_endpoint, mqtt_topics and sim have defaults, so only those can
 * be missing from the input. Nullable fields without a default, such as user_id or time_zone, must
 * still be present, even if their value is null. Data-class equality compares every field, so two
 * copies that differ only in updated_at are not equal.
 */
@Serializable
@SerialName("com.positecgroup.weed.api.heads.Head")
data class Head(
    @SerialName("id") val id: Int,
    @SerialName("head_id") val headId: Int,
    @SerialName("user_id") val userId: Int?,
    @Serializable(with = UuidSerializer::class) val uuid: UUID,
    @SerialName("serial_number") val serialNumber: String,
    @SerialName("mac_address") val macAddress: String?,
    @SerialName("name") val name: String?,
    @Serializable(with = BackwardCompatibleVersionSerializer::class) @SerialName("firmware_version") val firmwareVersion: Either<String, Double>,
    @SerialName("firmware_auto_upgrade") val firmwareAutoUpgrade: Boolean,
    @Serializable(with = Protocol.Serializer::class) @SerialName("protocol") val protocol: Protocol,
    @SerialName("capabilities") val capabilities: Set<String>,
    @SerialName("capabilities_available") val capabilitiesAvailable: Set<String> = setOf(),
    // tz string, use TimeZone.getTimeZone() to get a TimeZone
    @SerialName("time_zone") val timezone: String?,
    @SerialName("iot_registered") val iot: Boolean,
    @Serializable(with = InstantSerializer::class) @SerialName("registered_at") val registeredAt: Instant?,
    @SerialName("mqtt_endpoint")
    val broker: String? = null,
    @SerialName("mqtt_topics")
    val topics: Topics? = null,
    @SerialName("sim")
    val sim: Sim? = null,
    @SerialName("improvement") val improvement: Boolean,
    @SerialName("diagnostic") val diagnostic: Boolean,
    @Serializable(with = InstantSerializer::class) @SerialName("created_at") val createdAt: Instant,
    @Serializable(with = InstantSerializer::class) @SerialName("updated_at") val updatedAt: Instant,
)
