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
import java.time.format.DateTimeParseException;

/**
 * Stores an Instant as ISO-8601 text in UTC, in the form Instant.toString produces.
 */
public final class InstantIsoSerializer implements KSerializer {

    public static final InstantIsoSerializer INSTANCE = new InstantIsoSerializer();

    private static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("InstantISO", PrimitiveKind.STRING.INSTANCE);

    private InstantIsoSerializer() {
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
            // Text that Instant.parse cannot read throws DateTimeParseException, which is rethrown
            // as SerializationException with the cause kept.
            Instant instant = Instant.parse(decoder.decodeString());
            Intrinsics.checkNotNull(instant);
            return instant;
        } catch (IllegalArgumentException | DateTimeParseException e) {
            throw new SerializationException("Invalid ISO 8601 time format", (Throwable) e);
        }
    }

    public void write(Encoder encoder, Instant value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        // Instant.toString omits a zero fraction of a second, so the length of the stored text
        // varies with the value.
        String formatted = value.toString();
        Intrinsics.checkNotNullExpressionValue(formatted, "toString(...)");
        encoder.encodeString(formatted);
    }
}
