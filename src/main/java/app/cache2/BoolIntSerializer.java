package app.cache2;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Stores a Boolean as an integer, true as 1 and false as 0.
 */
public final class BoolIntSerializer implements KSerializer {

    public static final BoolIntSerializer INSTANCE = new BoolIntSerializer();

    private static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("BoolInt", PrimitiveKind.STRING.INSTANCE);

    private BoolIntSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        this.write(encoder, ((Boolean) value).booleanValue());
    }

    @Override
    public Boolean deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // Any positive value reads as true, and zero or a negative reads as false, so 2 is true
        // and -1 is false.
        return decoder.decodeInt() > 0;
    }

    public void write(Encoder encoder, boolean value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        encoder.encodeInt(value ? 1 : 0);
    }
}
