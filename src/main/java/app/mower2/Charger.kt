/*
 * Wraps a stations-API charger with cache metadata held by the CachedValue base, and persists it
 * through a custom serializer. Serializing writes the value and its cache time as a ChargerStorage
 * record, and deserializing rebuilds a Charger from that record. A session manager is attached
 * afterwards through handle.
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
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = Charger.ChargerSerializer::class)
class Charger(val value: api.stations.Charger, cached: Boolean, cachedAt: Instant) : CachedValue(cached, cachedAt), EventHandler {
    override fun toString() = "Charger(value=$value,cached=$isPermanent,cachedAt=$cachedAt)"
    /**
     * Equality and hash use only the wrapped value, so two chargers cached at different times
     * compare equal.
     */
    override fun equals(other: Any?) = if (other is Charger) value == other.value else false
    override fun hashCode() = value.hashCode()

    /**
     * Set only by handle; reading it before handle has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cacheInfo: SessionManager
    override fun handle(sessionManager: SessionManager) { cacheInfo = sessionManager }

    // Stored form of a charger: the value and the time it was cached.
    @Serializable
    @SerialName("com.positecgroup.weed.Charger.ChargerStorage")
    private data class ChargerStorage(val c: api.stations.Charger, @Serializable(with = InstantIsoSerializer::class) val t: Instant)

    object ChargerSerializer : KSerializer<Charger> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("weed.Charger", PrimitiveKind.STRING)
        /**
         * Every decoded charger is flagged as cached and keeps the stored timestamp as its cache
         * time.
         */
        override fun deserialize(decoder: Decoder) = decoder.decodeSerializableValue(ChargerStorage.serializer()).run {
            Charger(c, true, t)
        }
        override fun serialize(encoder: Encoder, value: Charger) =
            encoder.encodeSerializableValue(ChargerStorage.serializer(), ChargerStorage(value.value, value.cachedAt))
    }
}
