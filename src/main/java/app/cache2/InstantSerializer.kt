package app.cache2

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Stores an Instant as yyyy-MM-dd HH:mm:ss text in UTC. There is no zone or fraction in the text,
 * so sub-second precision is lost on a round trip.
 */
object InstantSerializer : KSerializer<Instant> {

    /**
     * The same UTC formatter is used for reading and writing. The zone is needed on both sides:
     * formatting an Instant needs it to obtain date fields, and parsing needs it to turn local
     * time into an instant.
     */
    val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.of("UTC"))

    override val descriptor = PrimitiveSerialDescriptor("Instant", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Instant =
        try {
            // The text carries no zone, so Instant::from relies on the zone set on the formatter
            // to resolve it.
            formatter.parse(decoder.decodeString(), Instant::from)
        } catch (e: IllegalArgumentException) {
            throw SerializationException("Invalid time format", e)
        } catch (e: DateTimeParseException) {
            throw SerializationException("Invalid time format", e)
        }

    override fun serialize(encoder: Encoder, value: Instant) = encoder.encodeString(formatter.format(value))
}
