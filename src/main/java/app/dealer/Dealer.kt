/*
 * Defines the Dealer record and a hand-written serializer that turns it into five ordered elements
 * and back. Serialization writes id, email, name, surname and company by index. Deserialization
 * reads them either in one fixed pass or by looping over whatever indices the format reports,
 * recording each arrival in a bitmask. After decoding, any element not seen raises
 * MissingFieldException naming the absent keys, so company must be present even though its value
 * may be null. The descriptor's element order is the shared contract for the indices and mask bits
 * in both directions.
 */
package app.dealer

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * Binds the class to DealerSerializer, so Dealer.serializer() and Json decoding follow the rules
 * below rather than generated ones.
 */
@Serializable(with = DealerSerializer::class)
data class Dealer(
    val id: Int,
    val email: String,
    val name: String,
    val surname: String,
    val company: String?
)

object DealerSerializer : KSerializer<Dealer> {
    /**
     * The order of elements here fixes indices 0 to 4 used by serialize, by deserialize and by the
     * bit 1 shl index in seen; reordering one requires changing all three.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.positecgroup.weed.api.user.Dealer") {
            element<Int>("id")
            element<String>("email")
            element<String>("name")
            element<String>("surname")
            element<String?>("company")
        }

    override fun serialize(encoder: Encoder, value: Dealer) {
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.id)
            encodeStringElement(descriptor, 1, value.email)
            encodeStringElement(descriptor, 2, value.name)
            encodeStringElement(descriptor, 3, value.surname)
            // The nullable String serializer lets a null company pass through as an element value.
            encodeNullableSerializableElement(
                descriptor,
                4,
                String.serializer().nullable,
                value.company
            )
        }
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun deserialize(decoder: Decoder): Dealer {
        return decoder.decodeStructure(descriptor) {
            // Bit n of seen is set once element n has been decoded.
            var seen = 0
            var id = 0
            var email: String? = null
            var name: String? = null
            var surname: String? = null
            var company: String? = null

            // When the format promises every element in descriptor order, all five are read in one
            // pass and seen becomes 0x1f, which is bits 0 to 4.
            if (decodeSequentially()) {
                id = decodeIntElement(descriptor, 0)
                email = decodeStringElement(descriptor, 1)
                name = decodeStringElement(descriptor, 2)
                surname = decodeStringElement(descriptor, 3)
                company = decodeNullableSerializableElement(
                    descriptor, 4, String.serializer().nullable
                )
                seen = 0x1f
            } else {
                while (true) {
                    // A repeated index overwrites the earlier value, and DECODE_DONE ends the
                    // loop.
                    when (val i = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            id = decodeIntElement(descriptor, 0)
                            seen = seen or 0x1
                        }

                        1 -> {
                            email = decodeStringElement(descriptor, 1)
                            seen = seen or 0x2
                        }

                        2 -> {
                            name = decodeStringElement(descriptor, 2)
                            seen = seen or 0x4
                        }

                        3 -> {
                            surname = decodeStringElement(descriptor, 3)
                            seen = seen or 0x8
                        }

                        4 -> {
                            company = decodeNullableSerializableElement(
                                descriptor, 4, String.serializer().nullable, company
                            )
                            seen = seen or 0x10
                        }

                        else -> throw SerializationException("Unknown element index $i")
                    }
                }
            }

            // All five fields are required, including the nullable company
            if ((seen and 0x1f) != 0x1f) {
                // The absent element names come from the bits of seen missing from 0x1f. For
                // example, seen = 0x17 reports surname.
                throw MissingFieldException((0 until descriptor.elementsCount).filter { seen and (1 shl it) == 0 }.map(descriptor::getElementName), descriptor.serialName)
            }

            // The !! cannot fail once the mask check has passed, since bits 1 to 3 are set only
            // after a decoded string is assigned.
            Dealer(
                id = id,
                email = email!!,
                name = name!!,
                surname = surname!!,
                company = company
            )
        }
    }
}
