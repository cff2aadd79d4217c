/*
 * Wraps an app.dealer.DealerToken, exposes its token string and expiry instant, and works out
 * whether it has expired by comparing the expiry with the result of instant(). Like the other
 * wrappers, it gets a SessionManager through EventHandler.handle, and that manager is left out of
 * equality, hashing, toString and the serialized form. DealerTokenSerializer writes the wrapped
 * credentials as element "t" of the private DealerTokenStorage structure and builds a new wrapper
 * when reading. Nothing is cached, so expired is evaluated again on each read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package weed

import app.garden.calendar.instant
import java.time.Instant
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import app.cache2.EventHandler
import app.mower2.SessionManager
import app.garden.calendar.instant

@Serializable(with = DealerToken.DealerTokenSerializer::class)
class DealerToken(value:app.dealer.DealerToken):EventHandler
{
    // Set once in init; every property, equals, hashCode and the serializer read it.
    private val value:app.dealer.DealerToken

    // lateinit: reading it before handle runs throws UninitializedPropertyAccessException;
    // deserialized tokens start with it unset.
    lateinit var weed:SessionManager
    override fun handle(sessionManager:SessionManager) { weed = sessionManager }

    // True only when instant() is strictly after expiredAt, so at exactly the expiry instant it is
    // still false; for example, with expiry 12:00:00 it stays false at 12:00:00 and becomes true
    // at 12:00:01.
    val expired:Boolean         get() = (instant().isAfter(this.timestamp))
    // Read from expiredAt on each access; expired compares against this value.
    val timestamp:Instant       get() = this.value.expiredAt
    val token:String            get() = this.value.token
    // Returns the wrapped object itself, which is also what the serializer writes.
    val credentials:app.dealer.DealerToken get() = this.value

    init { this.value = value }

    override fun equals(other:Any?):Boolean
    {
        // Equality depends only on the wrapped DealerToken values.
        return (other is DealerToken) && (this.value == other.value)
    }

    // Matches equals by hashing only the wrapped value.
    override fun hashCode():Int { return this.value.hashCode() }
    override fun toString() = "DealerToken(value=${this.value})"

    /** Wire form written and read by [DealerTokenSerializer]. */
    @Serializable(with = DealerTokenStorage.DealerTokenStorageSerializer::class)
    private data class DealerTokenStorage(val t:app.dealer.DealerToken)
    {
        @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
        object DealerTokenStorageSerializer:GeneratedSerializer<DealerTokenStorage>
        {
            /**
             * Describes a structure with one required element, "t" at index 0.
             */
            override val descriptor:SerialDescriptor = PluginGeneratedSerialDescriptor(
                "com.example.weed.DealerToken.DealerTokenStorage", this, 1
            ).apply {
                addElement("t", false)
            }

            /**
             * app.dealer.DealerTokenSerializer handles element 0 here, in write and in
             * deserialize.
             */
            override fun childSerializers():Array<KSerializer<*>> =
                arrayOf(app.dealer.DealerTokenSerializer)

            override fun serialize(encoder:Encoder, value:DealerTokenStorage) =
                encoder.encodeStructure(this.descriptor)
                {
                    write(value, this, this@DealerTokenStorageSerializer.descriptor)
                }

            override fun deserialize(decoder:Decoder):DealerTokenStorage =
                decoder.decodeStructure(this.descriptor)
                {
                    var token:app.dealer.DealerToken? = null
                    // When the format guarantees declared order, element 0 is read directly
                    // without asking for indices.
                    if (decodeSequentially())
                    {
                        token = decodeSerializableElement(
                            this@DealerTokenStorageSerializer.descriptor, 0, app.dealer.DealerTokenSerializer, null
                        )
                    }
                    else loop@while (true) when (val index = decodeElementIndex(this@DealerTokenStorageSerializer.descriptor))
                    {
                        // Ends the index loop; any index other than 0 throws
                        // SerializationException instead of being skipped.
                        CompositeDecoder.DECODE_DONE -> break@loop
                        // If "t" appears more than once, the token decoded so far is passed in as
                        // the previous value.
                        0 -> token = decodeSerializableElement(
                            this@DealerTokenStorageSerializer.descriptor, 0, app.dealer.DealerTokenSerializer, token
                        )

                        else -> throw SerializationException("An unknown field for index $index")
                    }
                    // A stream with no "t" leaves token null and ends in MissingFieldException
                    // with this descriptor's serial name.
                    DealerTokenStorage(
                        t = token ?: throw MissingFieldException("t", this@DealerTokenStorageSerializer.descriptor.serialName)
                    )
                }
        }
        companion object
        {
            // Encodes self.t as element 0; serialize calls it inside encodeStructure, so the
            // structure is opened and closed around it.
            fun write(self:DealerTokenStorage, output:CompositeEncoder, serialDesc:SerialDescriptor) = output.run {
                encodeSerializableElement(serialDesc, 0, app.dealer.DealerTokenSerializer, self.t)
            }
        }
    }
    // serialize wraps credentials in a DealerTokenStorage and encodes that; deserialize builds a
    // new DealerToken from the decoded t, without a session manager.
    object DealerTokenSerializer:KSerializer<DealerToken>
    {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("weed.DealerToken", PrimitiveKind.STRING)
        override fun serialize(encoder:Encoder, value:DealerToken) =
            encoder.encodeSerializableValue(DealerTokenStorage.serializer(), DealerTokenStorage(value.credentials))
        override fun deserialize(decoder:Decoder):DealerToken =
            DealerToken(decoder.decodeSerializableValue(DealerTokenStorage.serializer()).t)
    }
}
