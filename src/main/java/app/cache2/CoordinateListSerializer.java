package app.cache2;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import java.util.List;

/**
 * A list of Coordinates, each written as a two-element array. The descriptor is the list
 * serializer's own.
 */
public final class CoordinateListSerializer implements KSerializer {

    public static final CoordinateListSerializer INSTANCE = new CoordinateListSerializer();
    private static final KSerializer serializer;

    private CoordinateListSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return serializer.getDescriptor();
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        this.write(encoder, (List) value);
    }

    @Override
    public List deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // Null elements are not accepted here, unlike LocationListSerializer. One entry without
        // exactly two numbers fails the whole list.
        return (List) serializer.deserialize(decoder);
    }

    public void write(Encoder encoder, List value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        serializer.serialize(encoder, value);
    }

    static {
        serializer = BuiltinSerializersKt.ListSerializer(CoordinateArraySerializer.INSTANCE);
    }
}
