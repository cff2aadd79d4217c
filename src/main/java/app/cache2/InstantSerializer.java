package app.cache2;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * Stores an Instant as yyyy-MM-dd HH:mm:ss text in UTC. There is no zone or fraction in the text,
 * so sub-second precision is lost on a round trip.
 */
public final class InstantSerializer implements KSerializer {

    public static final InstantSerializer INSTANCE = new InstantSerializer();

    private static final DateTimeFormatter formatter;

    private static final SerialDescriptor descriptor;

    private InstantSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        this.write(encoder, (Instant) value);
    }

    @Override
    public Instant deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");

        try {
            // The text carries no zone, so Instant::from relies on the zone set on the formatter
            // to resolve it.
            Object parsed = formatter.parse(decoder.decodeString(), Instant::from);
            Intrinsics.checkNotNull(parsed);
            return (Instant) parsed;
        } catch (IllegalArgumentException | DateTimeParseException e) {
            throw new SerializationException("Invalid time format", (Throwable) e);
        }
    }

    /**
     * Returns the same UTC formatter used for reading and writing.
     */
    public final DateTimeFormatter getFormatter() {
        return formatter;
    }

    public void write(Encoder encoder, Instant value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        String formatted = formatter.format(value);
        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        encoder.encodeString(formatted);
    }

    static {
        // The zone is needed on both sides: formatting an Instant needs it to obtain date fields,
        // and parsing needs it to turn local time into an instant.
        DateTimeFormatter utcFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.of("UTC"));
        Intrinsics.checkNotNullExpressionValue(utcFormatter, "withZone(...)");
        formatter = utcFormatter;
        descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("Instant", PrimitiveKind.STRING.INSTANCE);
    }
}
