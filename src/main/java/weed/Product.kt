/*
 * Wraps a lanlator.Product together with cache metadata from CachedValue and presents its fields
 * under this class's own property names. Some values are derived: three enum lookups resolved
 * lazily by wire value with an UNKNOWN fallback, and optional blade-height constraints built only
 * when min, max and step are all present. The SessionManager arrives through EventHandler.handle
 * and is kept out of equality, hashing and the serialized form. ProductSerializer stores the
 * product and cachedAt as fields "p" and "t" of the private ProductStorage. Every deserialized
 * Product is constructed with cached set to true and the stored instant.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package weed

import app.cache2.CachedValue
import app.mower2.BaseStation
import app.mower2.DisplayType
import app.mower2.FeatureFlag
import app.mower2.KeyboardType
import app.mower2.ProductCategory
import app.mower2.SessionManager
import app.cache2.EventHandler
import app.cache2.InstantIsoSerializer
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

@Serializable(with = Product.ProductSerializer::class)
class Product(value:lanlator.Product, cached:Boolean, cachedAt:Instant):CachedValue(cached, cachedAt), EventHandler
{
    // Assigned in init from the constructor argument; the properties below read from it on every
    // access.
    val data:lanlator.Product
    // Each getter forwards to a differently named field of data, for example weight returns
    // wireSpeed and level returns productId.
    val count:Int?              get() = this.data.multiZoneZones
    val tags:Set<String>        get() = this.data.onboardAccessories
    val weight:Double           get() = this.data.wireSpeed
    val modes:Set<String>       get() = this.data.accessories
    val capabilities:Set<String> get() = this.data.capabilities
    val name:String             get() = this.data.code
    val level:Int               get() = this.data.productId
    val limit:Int               get() = this.data.maximumWeeklyScheduledTime

    // The lazy block runs on first access, after init has assigned data, and keeps its result; a
    // chassis value with no matching ProductCategory wireName resolves to UNKNOWN.
    private val category:ProductCategory by lazy {
        ProductCategory.entries.find {
            it.wireName == this.data.chassis
        } ?: ProductCategory.UNKNOWN
    }
    // Finds the first DisplayType whose wireName equals data.displayType and falls back to
    // UNKNOWN; it is computed once, then reused.
    val region:DisplayType by lazy {
        DisplayType.entries.find {
            it.wireName == this.data.displayType
        } ?: DisplayType.UNKNOWN
    }
    // Matches on KeyboardType.value rather than wireName, comparing it with data.inputType; no
    // match gives UNKNOWN.
    val status:KeyboardType by lazy {
        KeyboardType.entries.find {
            it.value == this.data.inputType
        } ?: KeyboardType.UNKNOWN
    }
    val heightConstraints:HeightConstraints? get()
    {
        // Returns null if any of min, max or step is missing; a missing shift alone becomes 0. For
        // example, min 20, max 60, step 5 and shift null give HeightConstraints(20, 60, 5, 0).
        return if (this.data.bladeHeightMin == null || this.data.bladeHeightMax == null || this.data.bladeHeightStep == null)
        {
            null
        }
        else HeightConstraints(
            min = this.data.bladeHeightMin!!,
            max = this.data.bladeHeightMax!!,
            step = this.data.bladeHeightStep!!,
            shift = this.data.bladeHeightShift ?: 0
        )
    }

    // lateinit; reading it before handle runs throws, and deserialized Products start with it
    // unset.
    lateinit var weed:SessionManager
    override fun handle(sessionManager:SessionManager) { weed = sessionManager }

    // True when the station's stationName is one of the names in data.baseStations.
    fun supportsBaseStation(baseStation:BaseStation) =
        baseStation.stationName in this.data.baseStations

    // Checks the flag's key against the capabilities set, so it is true only on an exact string
    // match.
    fun hasCapability(capability:FeatureFlag) = capability.key in this.capabilities

    override fun equals(other:Any?):Boolean
    {
        // Compares only data; the cached flag, cachedAt and the session manager do not affect
        // equality.
        return (other is Product) && (this.data == other.data)
    }

    // Hashes data alone, which keeps it consistent with equals.
    override fun hashCode():Int { return this.data.hashCode() }
    override fun toString() = "Product(value=${this.data},cached=$isPermanent,cachedAt=$cachedAt)"

    init { this.data = value }

    // Value holder with field-by-field equality; it is rebuilt each time heightConstraints is
    // read, so comparisons need equals rather than identity.
    class HeightConstraints(val min:Int, val max:Int, val step:Int, val shift:Int)
    {
        override fun equals(other:Any?):Boolean
        {
            if (this === other) return true
            if (other !is HeightConstraints) return false

            if (min != other.min) return false
            if (max != other.max) return false
            if (step != other.step) return false
            if (shift != other.shift) return false

            return true
        }

        override fun hashCode():Int
        {
            // Folds the fields in with multiplier 31; for min 1, max 2, step 1 and shift 0:
            // 1*31+2=33, 33*31+1=1024, 1024*31+0=31744.
            var result = min.hashCode()
            result = 31 * result + max.hashCode()
            result = 31 * result + step.hashCode()
            result = 31 * result + shift.hashCode()
            return result
        }

        override fun toString():String = "HeightConstraints(min=$min, max=$max, step=$step, shift=$shift)"
    }

    /** Wire form written and read by [ProductSerializer]. */
    @Serializable(with = ProductStorage.ProductStorageSerializer::class)
    private data class ProductStorage(val p:lanlator.Product, val t:Instant)
    {
        @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
        object ProductStorageSerializer:GeneratedSerializer<ProductStorage>
        {
            /**
             * Two required elements: "p" at index 0 for the product and "t" at index 1 for the
             * cache instant.
             */
            override val descriptor:SerialDescriptor = PluginGeneratedSerialDescriptor(
                "com.example.weed.Product.ProductStorage", this, 2
            ).apply {
                addElement("p", false)
                addElement("t", false)
            }

            /**
             * The serializers are listed in element order: index 0 uses
             * lanlator.Product.Serializer and index 1 uses InstantIsoSerializer.
             */
            override fun childSerializers():Array<KSerializer<*>> =
                arrayOf(lanlator.Product.Serializer, InstantIsoSerializer)

            override fun serialize(encoder:Encoder, value:ProductStorage) =
                encoder.encodeStructure(this.descriptor)
                {
                    write(value, this, this@ProductStorageSerializer.descriptor)
                }

            override fun deserialize(decoder:Decoder):ProductStorage =
                decoder.decodeStructure(this.descriptor)
                {
                    var product:lanlator.Product? = null
                    var instant:Instant? = null
                    // In sequential mode both elements are read in fixed order, product then
                    // instant, without asking for indices.
                    if (decodeSequentially())
                    {
                        product = decodeSerializableElement(
                            this@ProductStorageSerializer.descriptor, 0, lanlator.Product.Serializer, null
                        )
                        instant = decodeSerializableElement(
                            this@ProductStorageSerializer.descriptor, 1, InstantIsoSerializer, null
                        )
                    }
                    else loop@while (true) when (val index = decodeElementIndex(this@ProductStorageSerializer.descriptor))
                    {
                        // In indexed mode, elements may arrive in any order until DECODE_DONE; an
                        // index outside 0 and 1 throws SerializationException.
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> product = decodeSerializableElement(
                            this@ProductStorageSerializer.descriptor, 0, lanlator.Product.Serializer, product
                        )

                        1 -> instant = decodeSerializableElement(
                            this@ProductStorageSerializer.descriptor, 1, InstantIsoSerializer, instant
                        )

                        else -> throw SerializationException("An unknown field for index $index")
                    }
                    // Each field still null after decoding throws its own MissingFieldException,
                    // and p is checked before t.
                    ProductStorage(
                        p = product ?: throw MissingFieldException("p", this@ProductStorageSerializer.descriptor.serialName),
                        t = instant ?: throw MissingFieldException("t", this@ProductStorageSerializer.descriptor.serialName)
                    )
                }
        }
        companion object
        {
            // Writes the product as element 0 and then the instant as element 1, in the same order
            // the descriptor declares them.
            fun write(self:ProductStorage, output:CompositeEncoder, serialDesc:SerialDescriptor) = output.run {
                encodeSerializableElement(serialDesc, 0, lanlator.Product.Serializer, self.p)
                encodeSerializableElement(serialDesc, 1, InstantIsoSerializer, self.t)
            }
        }
    }
    object ProductSerializer:KSerializer<Product>
    {
        override val descriptor:SerialDescriptor = PrimitiveSerialDescriptor("weed.Product", PrimitiveKind.STRING)
        /**
         * Only data and cachedAt are stored; the cached flag passed to the constructor is not
         * written.
         */
        override fun serialize(encoder:Encoder, value:Product) =
            encoder.encodeSerializableValue(ProductStorage.serializer(), ProductStorage(value.data, value.cachedAt))
        override fun deserialize(decoder:Decoder):Product =
            decoder.decodeSerializableValue(ProductStorage.serializer()).let {
                // Every restored Product gets cached = true and the stored instant as cachedAt,
                // whatever flag the original had.
                Product(it.p, true, it.t)
            }
    }
}
