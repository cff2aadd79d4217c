package app.cache2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DoubleCompanionObject;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import java.util.List;

/**
 * Writes a Coordinate as a two-element number array, latitude first, for example [52.1, 4.3].
 */
public final class CoordinateArraySerializer implements KSerializer {

    public static final CoordinateArraySerializer INSTANCE = new CoordinateArraySerializer();

    private static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("CoordinateArray", PrimitiveKind.STRING.INSTANCE);

    private static final KSerializer listSerializer = BuiltinSerializersKt.ListSerializer(
            BuiltinSerializersKt.serializer(DoubleCompanionObject.INSTANCE));

    private CoordinateArraySerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        this.write(encoder, (Coordinate) value);
    }

    @Override
    public Coordinate deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // Element order must match write: index 0 is latitude and index 1 is longitude.
        List<Double> values = (List) listSerializer.deserialize(decoder);
        // Exactly two elements are required. Unlike LocationArraySerializer, an empty array throws
        // here as well.
        if (values.size() != 2) {
            throw new SerializationException("CoordinateArraySerializer expects 2 elements, " + values + " given");
        } else {
            return new Coordinate((double) (Double) values.get(0), (double) (Double) values.get(1));
        }
    }

    public void write(Encoder encoder, Coordinate value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        listSerializer.serialize(encoder, CollectionsKt.listOf(value.getLatitude(), value.getLongitude()));
    }
}
