package app.cache2;

import app.mower2.Location2;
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
 * Location2 as a [latitude, longitude] number array. It matches CoordinateArraySerializer except
 * that an empty array is accepted.
 */
public final class LocationArraySerializer implements KSerializer {

    public static final LocationArraySerializer INSTANCE = new LocationArraySerializer();

    private static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("LocationArray", PrimitiveKind.STRING.INSTANCE);

    private static final KSerializer listSerializer = BuiltinSerializersKt.ListSerializer(
            BuiltinSerializersKt.serializer(DoubleCompanionObject.INSTANCE));

    private LocationArraySerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        this.write(encoder, (Location2) value);
    }

    @Override
    public Location2 deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        List<Double> values = (List) listSerializer.deserialize(decoder);
        if (values.isEmpty()) {
            // an empty array is read as the origin
            return new Location2(0.0, 0.0);
        } else if (values.size() != 2) {
            throw new SerializationException("LocationArraySerializer expects 2 elements, " + values + " given");
        } else {
            return new Location2((double) (Double) values.get(0), (double) (Double) values.get(1));
        }
    }

    public void write(Encoder encoder, Location2 value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        // Always writes two elements, so a location read from [] is written back as [0.0, 0.0].
        listSerializer.serialize(encoder, CollectionsKt.listOf(value.getLatitude(), value.getLongitude()));
    }
}
