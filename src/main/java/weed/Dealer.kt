/*
 * Wraps an app.dealer.Dealer value, exposes some of its fields as read-only properties and takes a
 * SessionManager through the EventHandler hook. Equality, hashing and toString look only at the
 * wrapped value, so the session manager plays no part in them. DealerSerializer boxes the value in
 * the private DealerStorage, which is written as a one-element structure whose field "d" holds it,
 * and reading does the reverse. handle must run before refresh, because refresh reads the lateinit
 * session manager.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package weed

import app.cache2.EventHandler
import app.mower2.SessionManager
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

@Serializable(with = Dealer.DealerSerializer::class)
class Dealer(value:app.dealer.Dealer):EventHandler
{
    // Assigned once in init from the constructor argument; every accessor, equals, hashCode and
    // the serializer read it.
    private val value:app.dealer.Dealer

    // Reading this before handle has set it throws UninitializedPropertyAccessException; it is not
    // serialized, so a Dealer produced by DealerSerializer starts without one.
    lateinit var weed:SessionManager
    override fun handle(sessionManager:SessionManager) { weed = sessionManager }

    // Suspends until refreshSession2 on the stored session manager returns; it fails if handle was
    // never called.
    suspend fun refresh() { this.weed.refreshSession2() }

    // Each accessor reads the wrapped value on every call and caches nothing; key returns company,
    // secret returns name and serial returns surname.
    val key               get() = this.value.company
    val email             get() = this.value.email
    val secret            get() = this.value.name
    val serial            get() = this.value.surname
    val details:app.dealer.Dealer get() = this.value

    init { this.value = value }

    override fun equals(other:Any?):Boolean
    {
        // Only the wrapped values are compared; two wrappers with different session managers are
        // still equal.
        return (other is Dealer) && (this.value == other.value)
    }

    // Hashes the same value that equals compares, so equal Dealers land in the same hash bucket.
    override fun hashCode():Int { return this.value.hashCode() }
    override fun toString() = "Dealer(value=${this.value})"

    /** Wire form written and read by [DealerSerializer]. */
    @Serializable(with = DealerStorage.DealerStorageSerializer::class)
    private data class DealerStorage(val d:app.dealer.Dealer)
    {
        @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
        object DealerStorageSerializer:GeneratedSerializer<DealerStorage>
        {
            /**
             * One element, "d" at index 0, marked not optional, so decoding requires it.
             */
            override val descriptor:SerialDescriptor = PluginGeneratedSerialDescriptor(
                "com.example.weed.Dealer.DealerStorage", this, 1
            ).apply {
                addElement("d", false)
            }

            /**
             * app.dealer.DealerSerializer handles element 0, the same serializer that write and
             * deserialize use.
             */
            override fun childSerializers():Array<KSerializer<*>> = arrayOf(app.dealer.DealerSerializer)

            override fun serialize(encoder:Encoder, value:DealerStorage) =
                encoder.encodeStructure(this.descriptor)
            {
                write(value, this, this@DealerStorageSerializer.descriptor)
            }

            override fun deserialize(decoder:Decoder):DealerStorage =
                decoder.decodeStructure(this.descriptor)
            {
                var dealer:app.dealer.Dealer? = null
                // When the decoder promises elements in declared order, index 0 is read directly;
                // otherwise the loop asks decodeElementIndex for each index until DECODE_DONE.
                if (decodeSequentially())
                {
                    dealer = decodeSerializableElement(
                        this@DealerStorageSerializer.descriptor, 0, app.dealer.DealerSerializer, null
                    )
                }
                else loop@while (true) when (val index = decodeElementIndex(this@DealerStorageSerializer.descriptor))
                {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    // A repeated "d" passes the value read so far as the previous value to
                    // decodeSerializableElement.
                    0 -> dealer = decodeSerializableElement(
                        this@DealerStorageSerializer.descriptor, 0, app.dealer.DealerSerializer, dealer
                    )

                    else -> throw SerializationException("An unknown field for index $index")
                }
                // If "d" never arrived, dealer is still null, and the thrown MissingFieldException
                // names the field and this descriptor's serial name.
                DealerStorage(
                    d = dealer ?: throw MissingFieldException("d", this@DealerStorageSerializer.descriptor.serialName)
                )
            }
        }
        companion object
        {
            // Writes self.d as element 0 with app.dealer.DealerSerializer; serialize calls it
            // inside encodeStructure, which opens and closes the structure around it.
            fun write(self:DealerStorage, output:CompositeEncoder, serialDesc:SerialDescriptor) = output.run {
                encodeSerializableElement(serialDesc, 0, app.dealer.DealerSerializer, self.d)
            }
        }
    }
    // serialize boxes the wrapped value in a DealerStorage and encodes that; deserialize unboxes d
    // into a new Dealer whose session manager is unset.
    object DealerSerializer:KSerializer<Dealer>
    {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("weed.Dealer", PrimitiveKind.STRING)
        override fun serialize(encoder:Encoder, value:Dealer) =
            encoder.encodeSerializableValue(DealerStorage.serializer(), DealerStorage(value.value))
        override fun deserialize(decoder:Decoder):Dealer =
            Dealer(decoder.decodeSerializableValue(DealerStorage.serializer()).d)
    }
}
