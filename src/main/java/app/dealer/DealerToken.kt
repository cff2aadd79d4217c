/*
 * Defines an access token with its expiry instant and a hand-written serializer for it. The token
 * goes out as element 0, and the expiry goes out as element 1 under the key expired_at, encoded by
 * InstantSerializer. Decoding reads the pair in one pass or by index, tracks arrivals in a two-bit
 * mask, and throws MissingFieldException if either key is absent.
 */
package app.dealer

import app.cache2.InstantSerializer
import java.time.Instant
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@Serializable(with = DealerTokenSerializer::class)
data class DealerToken(
    val token: String,
    @Serializable(with = InstantSerializer::class) val expiredAt: Instant,
)

object DealerTokenSerializer : KSerializer<DealerToken> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.positecgroup.weed.api.user.DealerToken") {
            element<String>("token")
            // The key differs from the property name expiredAt, and the element reuses
            // InstantSerializer's descriptor so its shape matches what that serializer writes.
            element("expired_at", InstantSerializer.descriptor)
        }

    override fun serialize(encoder: Encoder, value: DealerToken) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.token)
            encodeSerializableElement(descriptor, 1, InstantSerializer, value.expiredAt)
        }
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun deserialize(decoder: Decoder): DealerToken {
        return decoder.decodeStructure(descriptor) {
            var seen = 0
            var token: String? = null
            var expiredAt: Instant? = null

            if (decodeSequentially()) {
                token = decodeStringElement(descriptor, 0)
                expiredAt = decodeSerializableElement(descriptor, 1, InstantSerializer)
                // 0x3 marks both bits, for index 0 and index 1, as seen.
                seen = 0x3
            } else {
                while (true) {
                    when (val i = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            token = decodeStringElement(descriptor, 0)
                            seen = seen or 0x1
                        }

                        1 -> {
                            // The value already held, which is null the first time, is handed to
                            // the serializer as the previous value.
                            expiredAt = decodeSerializableElement(
                                descriptor, 1, InstantSerializer, expiredAt
                            )
                            seen = seen or 0x2
                        }

                        else -> throw SerializationException("Unknown element index $i")
                    }
                }
            }

            // Both fields are required
            if ((seen and 0x3) != 0x3) {
                // For example, seen = 0x1 means only the token arrived, so the exception names
                // expired_at.
                throw MissingFieldException((0 until descriptor.elementsCount).filter { seen and (1 shl it) == 0 }.map(descriptor::getElementName), descriptor.serialName)
            }

            // Both !! hold because each bit is set right after its field is assigned a decoded
            // value.
            DealerToken(
                token = token!!,
                expiredAt = expiredAt!!,
            )
        }
    }
}
