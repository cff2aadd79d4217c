package app.cache2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonPrimitive

/**
 * Reads a version stored either as a JSON string or as a number. Strings become a Left holding the
 * text, and numbers become a Right holding a Double.
 */
object BackwardCompatibleVersionSerializer : KSerializer<Either<String, Double>> {

    override val descriptor = PrimitiveSerialDescriptor("BackwardCompatibleVersion", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Either<String, Double> =
        try {
            // Decodes a raw JsonElement, so this needs a JSON decoder. A non-primitive element, or
            // a non-numeric unquoted value, throws IllegalArgumentException, which is wrapped
            // below.
            val primitive = decoder.decodeSerializableValue(JsonElement.serializer()).jsonPrimitive
            // a string version is kept as is, any other value is read as a number
            if (primitive.isString) Either.left(primitive.content) else Either.right(primitive.double)
        } catch (e: IllegalArgumentException) {
            throw SerializationException("Invalid version", e)
        }

    /**
     * Writes the same two shapes back: a Left as a string, otherwise the Right as a double, so an
     * integer version 2 is written as 2.0.
     */
    override fun serialize(encoder: Encoder, value: Either<String, Double>) =
        if (value.isLeft) encoder.encodeString(value.left) else encoder.encodeDouble(value.right)
}
