package app.cache2;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * Stores a LocalDate as yyyy-MM-dd text. Reading and writing share one formatter, so the two
 * always agree.
 */
public final class LocalDateSerializer implements KSerializer {

    public static final LocalDateSerializer INSTANCE = new LocalDateSerializer();

    private static final DateTimeFormatter formatter;

    private static final SerialDescriptor descriptor;

    private LocalDateSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        this.write(encoder, (LocalDate) value);
    }

    @Override
    public LocalDate deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");

        try {
            // Text that does not match the pattern throws DateTimeParseException. It is rethrown
            // as SerializationException so callers see a single failure type.
            LocalDate date = LocalDate.parse(decoder.decodeString(), formatter);
            Intrinsics.checkNotNull(date);
            return date;
        } catch (IllegalArgumentException | DateTimeParseException e) {
            throw new SerializationException("Invalid time format", (Throwable) e);
        }
    }

    public void write(Encoder encoder, LocalDate value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        String formatted = formatter.format(value);
        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        encoder.encodeString(formatted);
    }

    static {
        // A LocalDate has no time, so the UTC zone never shifts the date. Changing the pattern
        // changes both stored and accepted text.
        DateTimeFormatter utcFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneId.of("UTC"));
        Intrinsics.checkNotNullExpressionValue(utcFormatter, "withZone(...)");
        formatter = utcFormatter;
        descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("LocalDate", PrimitiveKind.STRING.INSTANCE);
    }
}
