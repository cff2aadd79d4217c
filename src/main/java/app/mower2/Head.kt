/*
 * Wraps a cached app.heads.Head record as a MowerInfo, mapping its fields onto the interface
 * properties and adding a lazily loaded status stream plus a scan for the newest matching device
 * status. The weed session manager must be assigned before resolveAll, refreshAll, fetchSummary or
 * the first sim access, because all of them go through it. Status is loaded once under a lock and
 * then shared by later callers. Serialization keeps only the record and its cache time.
 */
package app.mower2

import app.cache2.CachedValue
import app.cache2.InstantIsoSerializer
import app.garden.calendar.LockedValue
import app.garden.calendar.map
import app.heads.HeadProduct as Head2
import app.mower2.HeadStatus as HeadStatus2
import command.response.HeadStatusResponse
import java.time.DateTimeException
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = Head.HeadSerializer::class)
class Head(
    val value: app.heads.Head,
    cached: Boolean,
    cachedAt: Instant
) : CachedValue(cached, cachedAt), MowerInfo {
    override lateinit var weed: SessionManager
    /**
     * Holds the shared status flow; it stays null until the first resolveAll stores one.
     */
    private val lockedValue = LockedValue<StateFlow<HeadStatus2?>>(null)

    override val id
        get() = value.uuid
    override val topics
        get() = value.topics
    override val name
        get() = value.serialNumber
    override val serial
        get() = value.broker
    override val isOnline
        get() = value.iot
    override val firmware
        get() = value.protocol
    override val schedule = Pair("HD", value.id)
    override val zoneId: ZoneId
        get() = try {
            // A missing timezone, or one ZoneId.of rejects with a DateTimeException, falls back to
            // the system default zone.
            value.timezone?.let { ZoneId.of(it) } ?: ZoneId.systemDefault()
        } catch (e: DateTimeException) {
            ZoneId.systemDefault()
        }
    override val isActive
        get() = value.iot
    override fun isAllowed(capability: FeatureFlag) = value.capabilities.contains(capability.key)

    val capabilities
        get() = value.capabilities
    val flags
        get() = value.capabilitiesAvailable
    val count
        get() = value.headId
    val revision
        get() = value.id
    val name2
        get() = value.name
    override fun supportsCapability(capability: FeatureFlag) = hasCapability(capability)

    /**
     * True when the key appears in either the enabled capabilities or the available ones.
     */
    fun hasCapability(capability: FeatureFlag) =
        capabilities.contains(capability.key) || flags.contains(capability.key)

    /**
     * Built on first access with weed attached, so weed must already be set then; it stays null
     * when the record has no sim.
     */
    private val lazySim by lazy {
        value.sim?.let { MowerConnection(it) }?.also { it.handle(weed) }
    }

    suspend fun fetchSummary(): Head2? {
        return weed.findHeadProductById(count)
    }

    // Loads the status once and keeps it for later calls.
    suspend fun resolveAll(): StateFlow<HeadStatus2?> {
        // The lock makes concurrent first callers wait, so only one of them runs the load and the
        // others reuse the stored flow.
        return lockedValue.withLock {
            (lockedValue.value ?: let {
                weed.loadHeadStatus(this).ensureLoaded().map(this::buildEntry)
            }).also { lockedValue.value = it }
        }
    }

    private fun buildEntry(value: StatusPayload?): HeadStatus2? {
        // A null payload maps to a null entry, so the flow can emit null before or without data.
        val r = value ?: return null
        // The payload response is cast to HeadStatusResponse, and a different response type throws
        // ClassCastException here; each entry is then linked back to this head and weed.
        return HeadStatus2(r.response as HeadStatusResponse, r.isCached, r.cachedAt).also {
            it.setHead(this)
            it.handle(weed)
        }
    }

    fun responseSerializer(): KSerializer<HeadStatusResponse> = HeadStatusResponse.serializer()

    // Newest status among the listed devices whose zone belongs to this head.
    suspend fun refreshAll(): Pair<Mower, Instant>? {
        // Every listed device is fetched concurrently. Devices with no status or a zone of another
        // head are dropped, and an empty result gives null.
        return withContext(Dispatchers.Main) {
            coroutineScope {
                weed.observeList().value.map {
                    async {
                        val status = it.fetchAndCache().value
                        if (status?.zone?.uuid == id)
                            Pair(it, status.lastUpdate)
                        else null
                    }
                }.awaitAll().filterNotNull().maxByOrNull { it.second }
            }
        }
    }

    /**
     * Equality and hashCode use only the wrapped record, so the cached flag and time are ignored.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is Head -> value == other.value
            else -> false
        }
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    internal object HeadSerializer : KSerializer<Head> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("weed.Head", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): Head {
            return decoder.decodeSerializableValue(HeadStorage.serializer()).let {
                // Decoded heads are always marked cached, with the stored time as cachedAt.
                Head(it.h, true, it.t)
            }
        }

        override fun serialize(encoder: Encoder, value: Head) {
            // Only the record and cachedAt are written, and the cached flag is not stored.
            encoder.encodeSerializableValue(
                HeadStorage.serializer(), HeadStorage(
                    value.value,
                    value.cachedAt
                )
            )
        }
    }

    @Serializable
    private class HeadStorage(
        val h: app.heads.Head,
        @Serializable(InstantIsoSerializer::class) val t: Instant
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HeadStorage) return false

            if (h != other.h) return false
            if (t != other.t) return false

            return true
        }

        override fun hashCode(): Int {
            var result = h.hashCode()
            // Mixes both fields with the usual multiplier of 31, matching the fields compared in
            // equals.
            result = 31 * result + t.hashCode()
            return result
        }

        override fun toString(): String {
            return "HeadStorage(h=$h, t=$t)"
        }
    }

    override fun toString(): String {
        return "Head(value=$value,cached=$isPermanent,cachedAt=$cachedAt)"
    }
}
