package app.cache2;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonPrimitive;

/**
 * Reads a version stored either as a JSON string or as a number. Strings become a Left holding the
 * text, and numbers become a Right holding a Double.
 */
public final class BackwardCompatibleVersionSerializer implements KSerializer {

    public static final BackwardCompatibleVersionSerializer INSTANCE = new BackwardCompatibleVersionSerializer();

    private static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("BackwardCompatibleVersion", PrimitiveKind.STRING.INSTANCE);

    private BackwardCompatibleVersionSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        write(encoder, (Either) value);
    }

    @Override
    public Either deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");

        try {
            // Decodes a raw JsonElement, so this needs a JSON decoder. A non-primitive element, or
            // a non-numeric unquoted value, throws IllegalArgumentException, which is wrapped
            // below.
            JsonPrimitive primitive = JsonElementKt.getJsonPrimitive((JsonElement) decoder.decodeSerializableValue(JsonElement.Companion.serializer()));

            // a string version is kept as is, any other value is read as a number
            return primitive.isString() ? Either.Companion.left((Object) primitive.getContent()) : Either.Companion.right((Object) JsonElementKt.getDouble(primitive));
        } catch (IllegalArgumentException e) {
            throw new SerializationException("Invalid version", (Throwable) e);
        }
    }

    /**
     * Writes the same two shapes back: a Left as a string, otherwise the Right as a double, so an
     * integer version 2 is written as 2.0.
     */
    public void write(Encoder encoder, Either value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        if (value.isLeft()) {
            encoder.encodeString((String) value.getLeft());
        } else {
            encoder.encodeDouble(((Number) value.getRight()).doubleValue());
        }
    }
}
