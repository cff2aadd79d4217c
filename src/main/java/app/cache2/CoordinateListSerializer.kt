package app.cache2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A list of Coordinates, each written as a two-element array. The descriptor is the list
 * serializer's own.
 */
object CoordinateListSerializer : KSerializer<List<Coordinate>> {

    private val serializer = ListSerializer(CoordinateArraySerializer)

    override val descriptor: SerialDescriptor get() = serializer.descriptor

    // Null elements are not accepted here, unlike LocationListSerializer. One entry without
    // exactly two numbers fails the whole list.
    override fun deserialize(decoder: Decoder): List<Coordinate> = serializer.deserialize(decoder)

    override fun serialize(encoder: Encoder, value: List<Coordinate>) = serializer.serialize(encoder, value)
}
