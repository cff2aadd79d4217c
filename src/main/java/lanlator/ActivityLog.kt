/*
 * Describes one mower activity-log entry and decodes it from JSON by choosing a protocol-specific
 * implementation from the entry's own content. The nested serializer inspects the raw object
 * before decoding, so callers only ask for an ActivityLog and get an ActivityLogV0 or
 * ActivityLogV1. Each entry exposes a payload holding a config flag and details: battery, last
 * status, last error and optional modules.
 */
package lanlator

import app.status.state.MowerState as MowerInfoSummary
import app.status.state.MowerError as RuntimeInfo
import app.mower2.Mower
import app.cache2.BoolIntSerializer as ApiBooleanSerializer
import common.Protocol
import java.time.Instant
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = ActivityLog.Serializer::class)
interface ActivityLog {
    val payload: ActivityEntry

    fun toInstant(mower: Mower): Instant

    /** Reads an entry as the protocol version it names (V1 when it names none). */
    object Serializer : JsonContentPolymorphicSerializer<ActivityLog>(ActivityLog::class) {
        /**
         * The protocol field must be an integer equal to V0's value to pick V0. Any other number,
         * a non-integer primitive or a string that does not parse as an integer falls through to
         * V1.
         */
        override fun selectDeserializer(element: JsonElement): DeserializationStrategy<ActivityLog> =
            if (element.jsonObject["protocol"]?.jsonPrimitive?.intOrNull == Protocol.V0.value) ActivityLogV0.serializer()
            else ActivityLogV1.Serializer
    }

    interface ActivityEntry {
        val config: Flag
        val data: ActivityDetails
    }

    interface Flag {
        val wifi: Boolean?
    }

    interface ActivityDetails {
        val battery: BatteryInfo
        val lastStatus: MowerInfoSummary
        val lastError: RuntimeInfo
        val modules: ModulesData
    }

    /**
     * The 4G block is left out of encoded output when null, and decodes to null when it is absent
     * from the input.
     */
    @OptIn(ExperimentalSerializationApi::class)
    @Serializable
    data class ModulesData(
        @SerialName("4G")
        @EncodeDefault(EncodeDefault.Mode.NEVER)
        val cellular: CellularData? = null,
    ) {
        object Serializer : kotlinx.serialization.KSerializer<ModulesData> by serializer()
    }

    @OptIn(ExperimentalSerializationApi::class)
    @Serializable
    data class CellularData(
        @EncodeDefault(EncodeDefault.Mode.NEVER)
        val mode: app.cellular.CellularData.Mode? = null,
        @SerialName("geo")
        @EncodeDefault(EncodeDefault.Mode.NEVER)
        val geoFence: GeoFence? = null
    ) {
        @Serializable
        data class GeoFence(
            @SerialName("stat")
            val status: app.cellular.CellularData.GeoFence.GeoFenceStatus,
        )
    }

    /**
     * The short keys c and m are the wire names. The maintenance flag goes through the custom
     * boolean serializer rather than a plain JSON boolean.
     */
    @Serializable
    data class BatteryInfo(
        @SerialName("c")
        val status: app.battery.BatteryInfo.Status,
        @SerialName("m")
        @Serializable(with = ApiBooleanSerializer::class)
        val maintenanceCharge: Boolean,
    ) {
        object Serializer : kotlinx.serialization.KSerializer<BatteryInfo> by serializer()
    }
}
