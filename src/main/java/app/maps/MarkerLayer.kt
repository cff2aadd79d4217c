/*
 * Models a serializable map marker layer: a name, a summary holding an id and a LayerType,
 * optional metadata strings, a Coordinate and an optional mower field stored under the key
 * product_item. Both nested enums encode as integer codes through ValueEnumSerializer, each given
 * its entries, their serialValues and UNKNOWN.
 */
package app.maps

import app.cache2.Coordinate
import app.garden.calendar.ValueEnumSerializer
import app.garden.calendar.ValueProvider
import app.garden.calendar.serialValues
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MarkerLayer(
    val name: String,
    val summary: Summary,
    val metadata: Metadata,
    val record: Coordinate,
    @SerialName("product_item")
    val mower: String? = null,
) : Layer {

    // Serialized, but kept out of equals, hashCode and toString
    override val type: String = "marker"

    @Serializable
    data class Summary(
        val id: Int,
        val type: LayerType,
    )

    /**
     * Every field defaults to null, so any of these keys may be absent from the input.
     */
    @Serializable
    data class Metadata(
        val station: String? = null,
        val charger: String? = null,
        val garage: String? = null,
        @SerialName("station_mac_address")
        val stationMacAddress: String? = null,
    )

    @Serializable(with = GarageCode.GarageCodeSerializer::class)
    enum class GarageCode(private val id: Int) : ValueProvider {
        NOT_SET(0x00),
        NONE(0x01),
        C_SHAPE(0x02),
        U_SHAPE(0x03),
        UNKNOWN(0x80),
        ;

        /**
         * Exposes the constructor code, so U_SHAPE yields 3 and UNKNOWN yields 128.
         */
        override val value get() = id

        object GarageCodeSerializer : ValueEnumSerializer<GarageCode>("MarkerLayer.GarageCode", entries, entries.serialValues(), UNKNOWN)
    }

    @Serializable(with = LayerType.LayerTypeSerializer::class)
    enum class LayerType(private val id: Int) : ValueProvider {
        NOT_SET(0x00),
        BASE_STATION(0x01),
        UNKNOWN(0x80),
        ;

        override val value get() = id

        /**
         * The serial name is MarkerLayer.Type, not the enum's own name.
         */
        object LayerTypeSerializer : ValueEnumSerializer<LayerType>("MarkerLayer.Type", entries, entries.serialValues(), UNKNOWN)
    }
}
