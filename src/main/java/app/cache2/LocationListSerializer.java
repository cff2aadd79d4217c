package app.cache2;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import java.util.List;

/**
 * A list of Location2 arrays in which entries may be null; a JSON null entry stays null in the
 * list.
 */
public final class LocationListSerializer implements KSerializer {

    public static final LocationListSerializer INSTANCE = new LocationListSerializer();
    private static final KSerializer serializer;

    private LocationListSerializer() {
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
        return (List) serializer.deserialize(decoder);
    }

    public void write(Encoder encoder, List value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        serializer.serialize(encoder, value);
    }

    static {
        // getNullable wraps the element serializer so null entries are read and written instead of
        // failing.
        serializer = BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.getNullable(LocationArraySerializer.INSTANCE));
    }
}
