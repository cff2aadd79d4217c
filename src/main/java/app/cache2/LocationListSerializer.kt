package app.cache2

import app.mower2.Location2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A list of Location2 arrays in which entries may be null; a JSON null entry stays null in the
 * list.
 */
object LocationListSerializer : KSerializer<List<Location2?>> {

    // nullable wraps the element serializer so null entries are read and written instead of
    // failing.
    private val serializer = ListSerializer(LocationArraySerializer.nullable)

    override val descriptor: SerialDescriptor get() = serializer.descriptor

    override fun deserialize(decoder: Decoder): List<Location2?> = serializer.deserialize(decoder)

    override fun serialize(encoder: Encoder, value: List<Location2?>) = serializer.serialize(encoder, value)
}
