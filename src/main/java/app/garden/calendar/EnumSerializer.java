package app.garden.calendar;

import F7.t_2;

import java.util.List;

import collections.r_2;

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
public abstract class EnumSerializer implements t9.b_2 {
    private final String serialName;
    private final w7.a_2 values;
    private final List valuesNames;
    private final Enum defaultValue;
    private final v9.f_2 descriptor;

    public EnumSerializer(String serialName, w7.a_2 values, List valuesNames, Enum defaultValue) {
        t_2.g(serialName, "serialName");
        t_2.g(values, "values");
        t_2.g(valuesNames, "valuesNames");
        this.serialName = serialName;
        this.values = values;
        this.valuesNames = valuesNames;
        this.defaultValue = defaultValue;
        this.descriptor = v9.l_2.b(serialName, v9.e_2.i_2.a);
        // Aliases are matched to values by index, so both lists must be the same size.
        if (valuesNames.size() != values.size()) {
            throw new IllegalArgumentException("There must be exactly one serial name for every enum constant.");
        }
        // Duplicate aliases are rejected because the indexOf lookup in decoding would only ever
        // find the first one.
        if (r_2.Y(valuesNames).size() != valuesNames.size()) {
            throw new IllegalArgumentException("There must be no duplicates of serial names.");
        }
    }

    public EnumSerializer(String serialName, w7.a_2 values, List valuesNames, Enum defaultValue, int mask,
            F7.k_2 marker) {
        // Bit 8 of mask drops the given default, so decoding an unknown alias fails instead of
        // falling back.
        this(serialName, values, valuesNames, (mask & 8) != 0 ? null : defaultValue);
    }

    @Override
    public v9.f_2 a() {
        return descriptor;
    }

    @Override
    public void e(w9.f_2 encoder, Object value) {
        encodeValue(encoder, (Enum) value);
    }

    @Override
    public final Enum b(w9.e_2 decoder) {
        t_2.g(decoder, "decoder");
        String currentEnumValuesStr = decoder.q();
        Enum result;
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
            result = (Enum) values.get(thisEnumSerialValueIndex);
        } catch (IllegalStateException e) {
            result = defaultValue;
            if (result == null) {
                throw new t9.k_2(e);
            }
        }
        return result;
    }

    /**
     * Encodes the value to the given encoder as the string alias corresponding to the enum
     * value. Fails if the value is not one of the known enum values.
     */
    public final void encodeValue(w9.f_2 encoder, Enum value) {
        t_2.g(encoder, "encoder");
        t_2.g(value, "value");
        try {
            // The value is found by equality in values, and the alias at the same index is
            // written.
            int thisEnumValueIndex = values.indexOf(value);
            if (thisEnumValueIndex == -1) {
                throw new IllegalStateException(value + " is not a valid enum " + serialName + ", choices are " + values);
            }
            encoder.G((String) valuesNames.get(thisEnumValueIndex));
        } catch (IllegalStateException e) {
            // An unknown enum value always fails, with no fallback to the default.
            throw new t9.k_2(e);
        }
    }
}
