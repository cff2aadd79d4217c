package app.cache2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes a Coordinate as a two-element number array, latitude first, for example [52.1, 4.3].
 */
object CoordinateArraySerializer : KSerializer<Coordinate> {

    override val descriptor = PrimitiveSerialDescriptor("CoordinateArray", PrimitiveKind.STRING)

    private val listSerializer = ListSerializer(Double.serializer())

    override fun deserialize(decoder: Decoder): Coordinate {
        // Element order must match serialize: index 0 is latitude and index 1 is longitude.
        val values = listSerializer.deserialize(decoder)
        // Exactly two elements are required. Unlike LocationArraySerializer, an empty array throws
        // here as well.
        if (values.size != 2) throw SerializationException("CoordinateArraySerializer expects 2 elements, $values given")
        return Coordinate(values[0], values[1])
    }

    override fun serialize(encoder: Encoder, value: Coordinate) =
        listSerializer.serialize(encoder, listOf(value.latitude, value.longitude))
}
