package app.cache2

import app.mower2.Location2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Location2 as a [latitude, longitude] number array. It matches CoordinateArraySerializer except
 * that an empty array is accepted.
 */
object LocationArraySerializer : KSerializer<Location2> {

    override val descriptor = PrimitiveSerialDescriptor("LocationArray", PrimitiveKind.STRING)

    private val listSerializer = ListSerializer(Double.serializer())

    override fun deserialize(decoder: Decoder): Location2 {
        val values = listSerializer.deserialize(decoder)
        return when {
            // an empty array is read as the origin
            values.isEmpty() -> Location2(0.0, 0.0)
            values.size != 2 -> throw SerializationException("LocationArraySerializer expects 2 elements, $values given")
            else -> Location2(values[0], values[1])
        }
    }

    // Always writes two elements, so a location read from [] is written back as [0.0, 0.0].
    override fun serialize(encoder: Encoder, value: Location2) =
        listSerializer.serialize(encoder, listOf(value.latitude, value.longitude))
}
