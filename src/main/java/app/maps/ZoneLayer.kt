/*
 * Holds one serializable map zone: its name, a summary with id and zone type, its area, optional
 * mowing metadata and contours, with type defaulting to "zone". Equality and hashing are
 * hand-written over the five data fields, so two layers that differ only in type are equal. The
 * zone type is written as its integer value through a value-based serializer whose default value
 * is UNKNOWN.
 */
package app.maps

import app.cache2.Contour
import cut.CutType
import app.garden.calendar.ValueEnumSerializer
import app.garden.calendar.ValueProvider
import app.garden.calendar.serialValues
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed, so renaming or moving the Kotlin class keeps the wire name unchanged.
 */
@Serializable
@SerialName("com.positecgroup.weed.api.maps.ZoneLayer")
public class ZoneLayer(
    public val name: String,
    public val summary: Summary,
    public val area: Long,
    public val metadata: Metadata = Metadata(),
    public val contours: List<Contour> = emptyList(),
    public override val type: String = "zone",
) : Layer {

    // type is left out of toString, hashCode and equals
    public override fun toString(): String =
        "ZoneLayer(name=$name, summary=$summary, area=$area, metadata=$metadata, contours=$contours)"

    /**
     * Mixes the same five fields that equals checks, so equal layers always hash alike; contours
     * hash by element order.
     */
    public override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + summary.hashCode()
        result = 31 * result + area.hashCode()
        result = 31 * result + metadata.hashCode()
        result = 31 * result + contours.hashCode()
        return result
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Uses an is-check rather than a class comparison, so any ZoneLayer instance passes on to
        // the field comparisons.
        if (other !is ZoneLayer) return false

        if (name != other.name) return false
        if (summary != other.summary) return false
        if (area != other.area) return false
        // Metadata is a data class, so this compares all five mowing values, and null only equals
        // null.
        if (metadata != other.metadata) return false
        // Lists compare element by element in order, so the same contours in a different order
        // make the layers unequal.
        if (contours != other.contours) return false

        return true
    }

    @Serializable
    @SerialName("com.positecgroup.weed.api.maps.ZoneLayer.Summary")
    public class Summary(
        public val id: Int,
        public val type: ZoneType,
    ) {
        public override fun toString(): String = "Summary(id=$id, type=$type)"

        /**
         * Uses the same two fields as equals, keeping hash and equality consistent.
         */
        public override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + type.hashCode()
            return result
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Summary) return false

            if (id != other.id) return false
            if (type != other.type) return false

            return true
        }
    }

    /**
     * How the zone is mowed; every value may be left out.
     */
    @Serializable
    @SerialName("com.positecgroup.weed.api.maps.ZoneLayer.Metadata")
    public data class Metadata(
        public val height: Int? = null,
        @SerialName("cut_type") public val cutType: CutType? = null,
        @SerialName("cut_direction") public val cutDirection: Double? = null,
        public val overlap: Int? = null,
        public val frequency: Int? = null,
    )

    /**
     * The serializer receives every entry and their serial values, so adding an entry needs no
     * change to the serializer.
     */
    @Serializable(with = ZoneType.ZoneTypeSerializer::class)
    public enum class ZoneType(public override val value: Int) : ValueProvider {
        @Suppress("Unused")
        NOT_SET(0),
        COMMUNICATION(1),
        WORK(2),
        UNKNOWN(128),
        ;

        // Values that are not known fall back to UNKNOWN
        public object ZoneTypeSerializer : ValueEnumSerializer<ZoneType>(
            name = "ZoneLayer.Type",
            values = ZoneType.entries,
            valueFactories = ZoneType.entries.serialValues(),
            defaultValue = UNKNOWN,
        )
    }
}
