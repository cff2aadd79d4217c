/*
 * Wraps a station record from the API together with its cache flag and time, and derives charger
 * and garage lists from it on first use. It is written through its own serializer as the record
 * plus the cache time. A session manager handed in through handle is passed on to every charger it
 * builds.
 */
package app.mower2

import app.cache2.CachedValue
import app.cache2.EventHandler
import app.cache2.InstantIsoSerializer
import java.time.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Only the record and its cache time are stored, so the session manager and both built lists are
 * rebuilt after reading.
 */
@Serializable(with = BaseStation.BaseStationSerializer::class)
class BaseStation(
    val value: api.stations.BaseStation,
    cached: Boolean,
    cachedAt: Instant,
) : CachedValue(cached, cachedAt), EventHandler {

    lateinit var weed: SessionManager
    override fun handle(sessionManager: SessionManager) { weed = sessionManager }
    /**
     * Both lists are built once on first access and then kept, so a later call to handle does not
     * reach chargers already built.
     */
    private val children by lazy { buildChildren(cached, cachedAt) }
    private val attachments by lazy { buildAttachments() }

    val stationName
        get() = value.code

    @Serializable
    @SerialName("com.positecgroup.weed.BaseStation.BaseStationStorage")
    private data class BaseStationStorage(
        val s: api.stations.BaseStation,
        @Serializable(with = InstantIsoSerializer::class)
        val t: Instant,
    )

    object BaseStationSerializer : KSerializer<BaseStation> {
        override val descriptor = PrimitiveSerialDescriptor("weed.BaseStation", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: BaseStation) {
            encoder.encodeSerializableValue(BaseStationStorage.serializer(), BaseStationStorage(value.value, value.cachedAt))
        }

        override fun deserialize(decoder: Decoder): BaseStation {
            val tmp = decoder.decodeSerializableValue(BaseStationStorage.serializer())
            // A decoded station is always marked cached, and the stored time becomes its cache
            // time.
            return BaseStation(tmp.s, true, tmp.t)
        }
    }

    private fun buildChildren(cached: Boolean, cachedAt: Instant): List<Charger> {
        // Each charger gets weed, so handle must run before the first access, or reading the
        // lateinit field throws.
        return value.chargers.map { Charger(it, cached, cachedAt).also { c -> c.cacheInfo = weed } }
    }

    private fun buildAttachments(): List<Attachment> {
        return value.garages.map { Attachment(it.code, ChargeMode.fromCode(it.shape)) }
    }

    /**
     * Only the record counts here and in hashCode, so two stations with different cache flags or
     * times are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BaseStation) return false
        return value == other.value
    }

    override fun hashCode() = value.hashCode()

    override fun toString() = "BaseStation(value=$value,cached=$isPermanent,cachedAt=$cachedAt)"

    /** A garage the station takes: its code and how it charges. */
    data class Attachment(val code: String, val mode: ChargeMode)
}
