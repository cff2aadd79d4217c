package app.garden.calendar;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Custom serializer for enum types that use a string alias instead of the enum name.
 *
 * serialName: name of the serializer
 * values: list of all enum values, indexed in step with valuesNames
 * valuesNames: list of the string aliases for each enum value
 * defaultValue: value to return if an invalid alias is decoded; if null, decoding fails instead
 *
 * @throws IllegalArgumentException if valuesNames does not contain exactly one unique string
 *   alias for each enum constant
 */
public abstract class EnumSerializer<T extends Enum<T>> implements kotlinx.serialization.KSerializer<T> {
    private final String serialName;
    private final kotlin.enums.EnumEntries<T> values;
    private final List valuesNames;
    private final T defaultValue;
    private final kotlinx.serialization.descriptors.SerialDescriptor descriptor;

    public EnumSerializer(String serialName, kotlin.enums.EnumEntries<T> values, List valuesNames, T defaultValue) {
        Intrinsics.checkNotNullParameter(serialName, "serialName");
        Intrinsics.checkNotNullParameter(values, "values");
        Intrinsics.checkNotNullParameter(valuesNames, "valuesNames");
        this.serialName = serialName;
        this.values = values;
        this.valuesNames = valuesNames;
        this.defaultValue = defaultValue;
        this.descriptor = kotlinx.serialization.descriptors.SerialDescriptorsKt.PrimitiveSerialDescriptor(serialName, kotlinx.serialization.descriptors.PrimitiveKind.STRING.INSTANCE);
        // Aliases are matched to values by index, so both lists must be the same size.
        if (valuesNames.size() != values.size()) {
            throw new IllegalArgumentException("There must be exactly one serial name for every enum constant.");
        }
        // Duplicate aliases are rejected because the indexOf lookup in decoding would only ever
        // find the first one.
        if (CollectionsKt.distinct(valuesNames).size() != valuesNames.size()) {
            throw new IllegalArgumentException("There must be no duplicates of serial names.");
        }
    }

    public EnumSerializer(String serialName, kotlin.enums.EnumEntries<T> values, List valuesNames, T defaultValue, int mask,
            kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bit 8 of mask drops the given default, so decoding an unknown alias fails instead of
        // falling back.
        this(serialName, values, valuesNames, (mask & 8) != 0 ? null : defaultValue);
    }

    public EnumSerializer(String serialName, kotlin.enums.EnumEntries<T> values, List valuesNames) {
        this(serialName, values, valuesNames, null);
    }

    @Override
    public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(kotlinx.serialization.encoding.Encoder encoder, T value) {
        encodeValue(encoder, value);
    }

    @Override
    public final T deserialize(kotlinx.serialization.encoding.Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        String currentEnumValuesStr = decoder.decodeString();
        T result;
        try {
            // Lookup is by exact alias string; the first match wins.
            int thisEnumSerialValueIndex = valuesNames.indexOf(currentEnumValuesStr);
            if (thisEnumSerialValueIndex == -1) {
                throw new IllegalStateException(currentEnumValuesStr + " is not a valid serial value of "
                        + serialName + ", choices are " + valuesNames);
            }
            if (thisEnumSerialValueIndex < 0 || thisEnumSerialValueIndex >= values.size()) {
                throw new IllegalStateException(thisEnumSerialValueIndex + " is not among valid " + serialName
                        + " choices, choices size is " + values.size());
            }
            result = values.get(thisEnumSerialValueIndex);
        } catch (IllegalStateException e) {
            result = defaultValue;
            if (result == null) {
                throw new kotlinx.serialization.SerializationException(e);
            }
        }
        return result;
    }

    /**
     * Encodes the value to the given encoder as the string alias corresponding to the enum
     * value. Fails if the value is not one of the known enum values.
     */
    public final void encodeValue(kotlinx.serialization.encoding.Encoder encoder, Enum value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        try {
            // The value is found by equality in values, and the alias at the same index is
            // written.
            int thisEnumValueIndex = values.indexOf(value);
            if (thisEnumValueIndex == -1) {
                throw new IllegalStateException(value + " is not a valid enum " + serialName + ", choices are " + values);
            }
            encoder.encodeString((String) valuesNames.get(thisEnumValueIndex));
        } catch (IllegalStateException e) {
            // An unknown enum value always fails, with no fallback to the default.
            throw new kotlinx.serialization.SerializationException(e);
        }
    }
}
