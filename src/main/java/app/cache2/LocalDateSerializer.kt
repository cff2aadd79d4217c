package app.cache2

import java.time.LocalDate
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
 * Stores a LocalDate as yyyy-MM-dd text. Reading and writing share one formatter, so the two
 * always agree.
 */
object LocalDateSerializer : KSerializer<LocalDate> {

    // A LocalDate has no time, so the UTC zone never shifts the date. Changing the pattern changes
    // both stored and accepted text.
    private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneId.of("UTC"))

    override val descriptor = PrimitiveSerialDescriptor("LocalDate", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): LocalDate =
        try {
            // Text that does not match the pattern throws DateTimeParseException. It is rethrown
            // as SerializationException so callers see a single failure type.
            LocalDate.parse(decoder.decodeString(), formatter)
        } catch (e: DateTimeParseException) {
            throw SerializationException("Invalid time format", e)
        }

    override fun serialize(encoder: Encoder, value: LocalDate) = encoder.encodeString(formatter.format(value))
}
