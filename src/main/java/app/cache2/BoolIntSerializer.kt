package app.cache2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Stores a Boolean as an integer, true as 1 and false as 0.
 */
object BoolIntSerializer : KSerializer<Boolean> {

    override val descriptor = PrimitiveSerialDescriptor("BoolInt", PrimitiveKind.STRING)

    // Any positive value reads as true, and zero or a negative reads as false, so 2 is true and
    // -1 is false.
    override fun deserialize(decoder: Decoder): Boolean = decoder.decodeInt() > 0

    override fun serialize(encoder: Encoder, value: Boolean) = encoder.encodeInt(if (value) 1 else 0)
}
