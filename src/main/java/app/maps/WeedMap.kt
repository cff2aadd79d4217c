/*
 * Defines the serializable map record exchanged with the weed maps API, plus its nested summary,
 * metadata, geofence and status types. Decoding fills the outer class from named fields, with
 * UUIDs and Instants read through their own serializers and nested objects decoded into the inner
 * classes. Fields given defaults may be absent from input, while the rest are required.
 */
package app.maps

import app.cache2.InstantSerializer
import app.cache2.UuidSerializer
import app.garden.calendar.EnumSerializer
import app.garden.calendar.SerialNamed
import app.garden.calendar.valueNames
import cut.ReturnMode
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without a default, including the nullable original, carry no fallback value, so input
 * must supply each of them.
 */
@Serializable
@SerialName("com.positecgroup.weed.api.maps.Map")
public data class WeedMap(
    @SerialName("id")
    @Serializable(with = UuidSerializer::class)
    public val id: UUID,
    @SerialName("group")
    public val group: String,
    @SerialName("original")
    @Serializable(with = UuidSerializer::class)
    public val original: UUID?,
    @SerialName("status")
    public val status: Status,
    @SerialName("active")
    public val active: Boolean,
    @SerialName("name")
    public val name: String,
    @SerialName("summary")
    public val summary: Summary = Summary(),
    @SerialName("metadata")
    public val metadata: Metadata? = null,
    @SerialName("checksum")
    public val checksum: String? = null,
    @SerialName("layers")
    public val layers: Layers? = null,
    @SerialName("schedule")
    public val schedule: List<Slot>? = null,
    @SerialName("created_at")
    @Serializable(with = InstantSerializer::class)
    public val createdAt: Instant,
    @SerialName("updated_at")
    @Serializable(with = InstantSerializer::class)
    public val updatedAt: Instant,
)  {
    // The text form names the class as the API does: Map.
    override fun toString(): String =
        "Map(id=$id, group=$group, original=$original, status=$status, active=$active, name=$name, " +
            "summary=$summary, metadata=$metadata, checksum=$checksum, layers=$layers, schedule=$schedule, " +
            "createdAt=$createdAt, updatedAt=$updatedAt)"

    /**
     * The Kotlin name differs from the wire name, and a missing count decodes as 0.
     */
    @Serializable
    @SerialName("com.positecgroup.weed.api.maps.Map.Summary")
    public data class Summary(
        @SerialName("product_items_allocation_count")
        public val lanlatorAllocationCount: Int = 0,
    )

    /**
     * Every field defaults to null, so an empty object decodes; height, frequency and overlap keep
     * their Kotlin names on the wire.
     */
    @Serializable
    @SerialName("com.positecgroup.weed.api.maps.Map.Metadata")
    public data class Metadata(
        public val height: Int? = null,
        @SerialName("geofence")
        public val geoFence: GeoFenceMetadata? = null,
        @SerialName("return_mode")
        public val returnMode: ReturnMode? = null,
        public val frequency: Int? = null,
        public val overlap: Int? = null,
    )

    /**
     * The opt-in is needed because EncodeDefault belongs to the experimental serialization API.
     */
    @OptIn(ExperimentalSerializationApi::class)
    @Serializable
    @SerialName("com.positecgroup.weed.api.maps.Map.GeoFenceMetadata")
    public data class GeoFenceMetadata(
        public val enabled: Boolean,
        // Left out of the output whenever it is null.
        @EncodeDefault(EncodeDefault.Mode.NEVER)
        public val distance: Int? = null,
    )

    /**
     * Encoded through StatusSerializer rather than by constant name, with serialName supplying
     * each constant's wire string.
     */
    @Serializable(with = Status.StatusSerializer::class)
    public enum class Status(override val serialName: String) : SerialNamed {
        /**
         * The lowercase strings are the wire forms; the constant names are not written.
         */
        DRAFT("draft"),
        PROCESSING("processing"),
        COMPLETE("complete");

        /**
         * Values and names both come from entries, so they follow declaration order.
         */
        public object StatusSerializer : EnumSerializer<Status>(
            "Map.Status",
            entries,
            entries.valueNames(),
            DRAFT,
        )
    }
}
