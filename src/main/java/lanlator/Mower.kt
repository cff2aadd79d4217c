/*
 * Mower is a kotlinx.serialization data class for one mower record, mapping snake_case keys to
 * Kotlin properties through @SerialName, with custom serializers for the UUID, the Instant
 * timestamps and the firmware version. The firmware version is held as an Either of String or Double,
 * and BackwardCompatibleVersionSerializer decides which side a value lands on. Under default
 * decoding settings, every property without a default must be present in the input, even a
 * nullable one such as userId or registeredAt, while defaulted ones like broker, topics or sim may
 * be omitted. The nested ApplicationSettings and PushNotificationsLevel are decoded as part of the
 * same record.
 */
package lanlator

import app.cache2.BackwardCompatibleVersionSerializer
import app.cache2.Either
import app.cache2.InstantSerializer
import app.cache2.UuidSerializer
import app.garden.calendar.EnumSerializer
import app.garden.calendar.SerialNamed
import app.garden.calendar.valueNames
import app.mower2.Location
import common.Protocol
import common.Sim
import common.Topics
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @property broker MQTT endpoint to use for this mower
 * @property topics MQTT [Topics] of this mower
 * @property sim [Sim] assigned to this mower
 * @property pendingRadioLinkValidation The [Mower] is currently in the radio-link
 * validation process if set to true
 */
@Serializable
@SerialName("com.positecgroup.weed.api.lanlator.Mower")
data class Mower(
  val id: Int,
  @SerialName("product_id") val productId: Int,
  @SerialName("user_id") val userId: Int?,
  @Serializable(UuidSerializer::class) val uuid: UUID,
  @SerialName("serial_number") val serialNumber: String,
  @SerialName("mac_address") val macAddress: String?,
  val name: String?,
  @SerialName("setup_location") val setupLocation: Location?,
  @SerialName("firmware_version") @Serializable(BackwardCompatibleVersionSerializer::class)
  val firmwareVersion: Either<String, Double>,
  @SerialName("firmware_auto_upgrade") val firmwareAutoUpgrade: Boolean,
  @SerialName("push_notifications") val pushNotifications: Boolean,
  @SerialName("push_notifications_level") val pushNotificationsLevel: PushNotificationsLevel,
  @SerialName("time_zone") val timezone: String?,
  val protocol: Protocol,
  val capabilities: Set<String>,
  @SerialName("capabilities_available") val capabilitiesAvailable: Set<String> = emptySet(),
  @SerialName("iot_registered") val iot: Boolean,
  @SerialName("mqtt_registered") val mqtt: Boolean,
  @Serializable(InstantSerializer::class) @SerialName("registered_at") val registeredAt: Instant?,
  @SerialName("app_settings") val appSettings: ApplicationSettings? = null,
  @SerialName("auto_schedule") val autoScheduleEnabled: Boolean = false,
  @SerialName("auto_schedule_settings") val autoScheduleSettings: AutoScheduleSettings? = null,
  @SerialName("mqtt_endpoint") val broker: String? = null,
  @SerialName("mqtt_topics") val topics: Topics? = null,
  val sim: Sim? = null,
  @SerialName("pending_radio_link_validation") val pendingRadioLinkValidation: Boolean? = null,
  @SerialName("improvement") val improvement: Boolean,
  @SerialName("diagnostic") val diagnostic: Boolean,
  @SerialName("lawn_size") val lawnSize: Double? = null,
  @SerialName("lawn_perimeter") val lawnPerimeter: Double? = null,
  @SerialName("blade_height_shift") val bladeHeightShift: Int? = null,
  @SerialName("blade_work_time_reset") val bladeWorkTimeReset: Int? = null,
  @SerialName("blade_work_time_reset_at")
  @Serializable(InstantSerializer::class)
  val bladeWorkTimeResetAt: Instant? = null,
  @SerialName("battery_charge_cycles_reset") val batteryChargeCyclesReset: Int? = null,
  @SerialName("battery_charge_cycles_reset_at")
  @Serializable(InstantSerializer::class)
  val batteryChargeCyclesResetAt: Instant? = null,
  @Serializable(InstantSerializer::class) @SerialName("created_at") val createdAt: Instant,
  @Serializable(InstantSerializer::class) @SerialName("updated_at") val updatedAt: Instant,
) {
  // A missing app_settings key leaves Mower.appSettings null, while an empty app_settings object
  // yields an instance with cellularSetupCompleted false, so callers can tell the two cases apart.
  @Serializable
  @SerialName("com.positecgroup.weed.api.lanlator.Mower.ApplicationSettings")
  data class ApplicationSettings(
    @SerialName("cellular_setup_completed") val cellularSetupCompleted: Boolean = false,
  )

  // The enum is encoded through PushNotificationsLevelSerializer, which is built from
  // PushNotificationsLevel.entries and their valueNames(), so a constant added here reaches the
  // serializer without further wiring.
  @Serializable(with = PushNotificationsLevel.PushNotificationsLevelSerializer::class)
  enum class PushNotificationsLevel(override val serialName: String) : SerialNamed {
    /**
     * Each lower-case string is the serialName the constant exposes through SerialNamed, kept
     * separate from the Kotlin constant name, so renaming a constant does not by itself change
     * that string.
     */
    NOTICE("notice"),
    WARNING("warning"),
    ;

    /**
     * Serialization logic for [PushNotificationsLevel] values
     */
    object PushNotificationsLevelSerializer : EnumSerializer<PushNotificationsLevel>(
      "PushNotificationsLevel",
      PushNotificationsLevel.entries,
      PushNotificationsLevel.entries.valueNames(),
    )
  }
}
