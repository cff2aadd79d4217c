package app.cache2

import java.time.Instant
import java.time.format.DateTimeParseException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Stores an Instant as ISO-8601 text in UTC, in the form Instant.toString produces.
 */
object InstantIsoSerializer : KSerializer<Instant> {

    override val descriptor = PrimitiveSerialDescriptor("InstantISO", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Instant =
        try {
            // Text that Instant.parse cannot read throws DateTimeParseException, which is rethrown
            // as SerializationException with the cause kept.
            Instant.parse(decoder.decodeString())
        } catch (e: DateTimeParseException) {
            throw SerializationException("Invalid ISO 8601 time format", e)
        }

    // Instant.toString omits a zero fraction of a second, so the length of the stored text varies
    // with the value.
    override fun serialize(encoder: Encoder, value: Instant) = encoder.encodeString(value.toString())
}
