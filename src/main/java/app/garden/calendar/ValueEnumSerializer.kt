package app.garden.calendar

import kotlin.enums.EnumEntries
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes an enum by an integer per constant instead of its name: values[i] is written as
 * valueFactories[i]. An integer not listed decodes as defaultValue, or fails when there is none.
 */
abstract class ValueEnumSerializer<T : Enum<T>>(
    private val name: String,
    private val values: EnumEntries<T>,
    private val valueFactories: List<Int>,
    private val defaultValue: T? = null,
) : KSerializer<T> {

    override val descriptor = PrimitiveSerialDescriptor(name, PrimitiveKind.INT)

    init {
        require(values.size == valueFactories.size) { "There must be exactly one value for every enum constant." }
        require(valueFactories.distinct().size == valueFactories.size) { "There must be no duplicates of values." }
    }

    override fun serialize(encoder: Encoder, value: T) = encoder.encodeInt(valueFactories[values.indexOf(value)])

    override fun deserialize(decoder: Decoder): T {
        val value = decoder.decodeInt()
        val index = valueFactories.indexOf(value)
        return if (index >= 0) values[index]
        else defaultValue ?: throw SerializationException("$value is not a valid $name, choices are $valueFactories")
    }
}
