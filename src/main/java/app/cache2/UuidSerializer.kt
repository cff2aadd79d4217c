package app.cache2

import java.util.UUID
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Stores a UUID as the hyphenated text produced by UUID.toString.
 */
object UuidSerializer : KSerializer<UUID> {

    override val descriptor = PrimitiveSerialDescriptor("java.util.UUID", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): UUID =
        try {
            // Malformed text makes UUID.fromString throw IllegalArgumentException, which is
            // rethrown as SerializationException with the cause kept.
            UUID.fromString(decoder.decodeString())
        } catch (e: IllegalArgumentException) {
            throw SerializationException("Invalid UUID format", e)
        }

    // UUID.toString gives the 36-character hyphenated form, which fromString reads back.
    override fun serialize(encoder: Encoder, value: UUID) = encoder.encodeString(value.toString())
}
