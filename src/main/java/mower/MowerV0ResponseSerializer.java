/*
 * Serializer for mower responses that handles only the version-0 status type. It advertises a
 * primitive string descriptor, while the real encoding and decoding go to the serializer of
 * MowerStatusV0Response. serialize casts its argument and hands it to writeResponse, and
 * deserialize reads straight through the status serializer.
 */
package mower;

import kotlin.jvm.internal.Intrinsics;

import response.MowerResponse;
import command.response.MowerStatusV0Response;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;

import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;

import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class MowerV0ResponseSerializer implements KSerializer {
    /**
     * Holds no state, so one shared instance serves every caller. The constructor is private.
     */
    public static final MowerV0ResponseSerializer INSTANCE = new MowerV0ResponseSerializer();
    private static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor(
            "weed.command.MowerV0Response", PrimitiveKind.STRING.INSTANCE);

    private MowerV0ResponseSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        // An argument that is not a MowerResponse fails here with ClassCastException before
        // writeResponse runs.
        writeResponse(encoder, (MowerResponse) obj);
    }

    @Override
    public MowerResponse deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // Always decodes as MowerStatusV0Response, so every value read back is that type.
        return (MowerResponse) decoder.decodeSerializableValue(
                MowerStatusV0Response.Companion.serializer());
    }

    public void writeResponse(Encoder encoder, MowerResponse value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        if (value instanceof MowerStatusV0Response) {
            encoder.encodeSerializableValue(MowerStatusV0Response.Companion.serializer(), (MowerStatusV0Response) value);
            return;
        }
        // Any MowerResponse that is not a MowerStatusV0Response is rejected.
        throw new SerializationException("Unknown status class");
    }
}
