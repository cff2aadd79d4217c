package app.cache2;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import java.util.UUID;

/**
 * Stores a UUID as the hyphenated text produced by UUID.toString.
 */
public final class UuidSerializer implements KSerializer {

    public static final UuidSerializer INSTANCE = new UuidSerializer();

    private static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("java.util.UUID", PrimitiveKind.STRING.INSTANCE);

    private UuidSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        this.write(encoder, (UUID) value);
    }

    @Override
    public UUID deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");

        try {
            // Malformed text makes UUID.fromString throw IllegalArgumentException, which is
            // rethrown as SerializationException with the cause kept.
            UUID uuid = UUID.fromString(decoder.decodeString());
            Intrinsics.checkNotNull(uuid);
            return uuid;
        } catch (IllegalArgumentException e) {
            throw new SerializationException("Invalid UUID format", (Throwable) e);
        }
    }

    public void write(Encoder encoder, UUID value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        // UUID.toString gives the 36-character hyphenated form, which fromString reads back.
        String formatted = value.toString();
        Intrinsics.checkNotNullExpressionValue(formatted, "toString(...)");
        encoder.encodeString(formatted);
    }
}
