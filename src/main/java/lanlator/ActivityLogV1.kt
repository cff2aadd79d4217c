/*
 * Defines the version 1 activity-log record and hand-written kotlinx.serialization serializers for
 * it and for each nested type. ActivityLogV1 wraps a timestamp, a protocol tag and a Payload,
 * which holds a Config and a Data; those two carry optional sub-records such as scheduler, RTK,
 * multi-zone, cut and head. Each serializer builds a class descriptor whose element order fixes
 * the indices used in encode and decode. On decode it reads either sequentially or through a
 * decodeElementIndex loop, records each element it finds in a bit mask, and raises a missing-field
 * exception when a required bit is clear. On encode, optional values that are null or equal to
 * their default are left out, so decoding restores the same value, and the file-level opt-in
 * permits the internal throwMissingFieldException call.
 */
@file:OptIn(InternalSerializationApi::class)

package lanlator

import app.cache2.BackwardCompatibleVersionSerializer
import app.cache2.BoolIntSerializer
import app.cache2.Either
import app.cache2.InstantSerializer
import app.cache2.UuidSerializer
import app.mower.status.Head
import app.mower2.Mower
import common.Protocol
import cut.CutConfig
import cut.CutData
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE as DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.builtins.ListSerializer as ArrayListSerializer
import app.status.state.MowerState as LastStatus
import app.status.state.MowerError as LastError
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Version 1 activity log
 */
@Serializable(ActivityLogV1.Serializer::class)
data class ActivityLogV1(
                       val timestamp: Instant,
    val      protocol : Protocol = Protocol.V1,
    override val      payload  : Payload,
): ActivityLog
{
    // Derives the log's instant from the payload's data timestamp string, not from the outer
    // timestamp field, and does not use the mower argument; Instant.parse throws
    // DateTimeParseException when that string is not an ISO-8601 instant.
    override fun toInstant( mower: Mower ) : Instant = Instant.parse(payload.data.timestamp)


    // Serializes the outer record; descriptor indices 0, 1 and 2 stand for timestamp, protocol and
    // payload, and both encode and decode address elements by those indices, so reordering the
    // descriptor changes the meaning of every call below.
    object Serializer : KSerializer<ActivityLogV1>
    {
        // Only protocol is marked optional, so a format may leave it out, while timestamp and
        // payload must be present for decoding to succeed.
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor( "com.positecgroup.weed.api.lanlator.ActivityLogV1" ) {
            element( "timestamp", InstantSerializer.descriptor )
            element( "protocol" , Protocol.Serializer.descriptor , isOptional = true )
            element<Payload>( "payload" )
        }

        override fun deserialize( decoder: Decoder ): ActivityLogV1
        {
            // decodeStructure opens the structure, runs the block, closes the structure and
            // returns the block's value, which here is the built ActivityLogV1.
            return decoder.decodeStructure( descriptor )
            {
                var timestamp : Instant?  = null
                var protocol  : Protocol? = null
                var payload   : Payload?  = null
                // bit i is set once element i has been decoded
                var seen = 0

                // The sequential branch is taken only when the format promises every element in
                // descriptor order, so all three are read by fixed index and the mask is set to 7,
                // meaning bits 0, 1 and 2, with no per-element tracking.
                if (decodeSequentially())
                {
                    timestamp = decodeSerializableElement( descriptor, 0, InstantSerializer    )
                    protocol  = decodeSerializableElement( descriptor, 1, Protocol.serializer() )
                    payload   = decodeSerializableElement( descriptor, 2, Payload .serializer() )
                    seen      = 7
                }
                else
                {
                    // Otherwise elements arrive in any order and may be missing; each branch
                    // passes the previous value so a repeated key is handled by the element
                    // serializer, and sets that element's bit. Example: input holding payload then
                    // timestamp leaves seen = 4 or 1 = 5, which passes the check below.
                    while( true ) when( val index = decodeElementIndex( descriptor ))
                    {
                        0    -> { timestamp = decodeSerializableElement( descriptor, index, InstantSerializer   , timestamp ); seen = seen or 1 }
                        1    -> { protocol  = decodeSerializableElement( descriptor, index, Protocol.serializer(), protocol  ); seen = seen or 2 }
                        2    -> { payload   = decodeSerializableElement( descriptor, index, Payload .serializer(), payload   ); seen = seen or 4 }
                        DONE -> break
                        else -> throw UnknownFieldException( index )
                    }
                }

                // timestamp and payload are required
                if ((seen and 5) != 5) throwMissingFieldException( seen, 5, descriptor )

                // The mask check guarantees the two non-null assertions hold; a missing protocol
                // falls back to V1, matching the constructor default.
                ActivityLogV1(timestamp!!, protocol ?: Protocol.V1, payload!!)
            }
        }


        override fun serialize( encoder: Encoder, value: ActivityLogV1 )
        {
            encoder.encodeStructure( descriptor, {
                encodeSerializableElement( descriptor, 0, InstantSerializer, value.timestamp )

                // Protocol is written when the encoder is configured to emit defaults or when it
                // differs from V1; otherwise it is omitted and decoding restores V1, so the value
                // survives a round trip either way.
                if (shouldEncodeElementDefault( descriptor, 1 )
                    ||
                    value.protocol != Protocol.V1)
                    encodeSerializableElement( descriptor, 1, Protocol .serializer(), value.protocol  )

                encodeSerializableElement( descriptor, 2, Payload.serializer(), value.payload    )
            } )
        }
    }


    // Pairs a Config and a Data, which travel under the short wire names cfg and dat; both are
    // required.
    @Serializable(Payload.Serializer::class)
    data class Payload(

        override val config: Config,
        override val   data: Data

    ): ActivityLog.ActivityEntry
    {
        // The companion doubles as the serializer, so Payload.serializer() and Payload.Serializer
        // refer to the same object.
        companion object Serializer : KSerializer<Payload>
        {
            override val descriptor: SerialDescriptor = buildClassSerialDescriptor( "com.positecgroup.weed.api.lanlator.ActivityLogV1.Payload" ) {
                element( "cfg", Config.Serializer.descriptor )
                element( "dat", Data  .Serializer.descriptor )
            }

            override fun deserialize( decoder: Decoder ): Payload
            {
                return decoder.decodeStructure( descriptor )
                {
                    var config: Config? = null
                    var data  : Data?   = null
                    var seen = 0

                    // Sequential formats deliver both elements in order, so the mask is set to 3
                    // directly.
                    if (decodeSequentially())
                    {
                        config = decodeSerializableElement( descriptor, 0, Config.serializer() )
                        data   = decodeSerializableElement( descriptor, 1, Data  .serializer() )
                        seen   = 3
                    }
                    else
                    {
                        // Each index found sets its bit: 1 for cfg, 2 for dat.
                        while( true ) when ( val index = decodeElementIndex( descriptor ))
                        {
                            0    -> { config = decodeSerializableElement( descriptor, index, Config.serializer(), config ); seen = seen or 1 }
                            1    -> { data   = decodeSerializableElement( descriptor, index, Data  .serializer(), data   ); seen = seen or 2 }
                            DONE -> break
                            else -> throw UnknownFieldException( index )
                        }
                    }

                    // Mask 3 requires both bits; for example input containing only cfg leaves seen
                    // = 1, and 1 and 3 = 1 raises the missing-field error for dat.
                    if ((seen and 3) != 3) throwMissingFieldException( seen, 3, descriptor )

                    Payload( config!!, data!! )
                }
            }


            /**
             * Both elements are always written, in index order.
             */
            override fun serialize( encoder: Encoder, value: Payload )
            {
                encoder.encodeStructure( descriptor, {
                    encodeSerializableElement( descriptor, 0, Config.serializer(), value.config )
                    encodeSerializableElement( descriptor, 1, Data  .serializer(), value.data   )
                } )
            }
        }
    }


    // Configuration block in which only the timezone string is required; each optional sub-config
    // stays null when its element is absent.
    @Serializable(Config.Serializer::class)
    data class Config(

                val timezone: String,
                val scheduler: SchedulerConfig?   = null,
                val      rtk : RtkConfig?         = null,
                val multiZone : MultiZone?         = null,
                val      cut  : CutConfig?         = null,

    ): ActivityLog.Flag
    {
        companion object Serializer : KSerializer<Config>
        {
            override val descriptor: SerialDescriptor = buildClassSerialDescriptor( "com.positecgroup.weed.api.lanlator.ActivityLogV1.Config" ) {
                // The element order here fixes the indices used below: 0 tz, 1 sc, 2 rtk, 3 mz, 4
                // cut.
                element<String>               ( "tz"              )
                element<SchedulerConfig>      ( "sc", isOptional=true)
                element<RtkConfig>            ( "rtk", isOptional=true)
                element<MultiZone>            ( "mz", isOptional=true)
                element<CutConfig>            ( "cut", isOptional=true)
            }

            override fun deserialize( decoder: Decoder ): Config
            {
                return decoder.decodeStructure( descriptor )
                {
                    var timezone  : String?          = null
                    var scheduler : SchedulerConfig? = null
                    var rtk       : RtkConfig?       = null
                    var multiZone : MultiZone?       = null
                    var      cut  : CutConfig?       = null
                    var seen = 0

                    // In sequential mode all five elements are read; the nullable element decoders
                    // accept an explicit null for the optional ones.
                    if (decodeSequentially())
                    {
                        timezone  =             decodeStringElement( descriptor,0 )
                        scheduler = decodeNullableSerializableElement( descriptor,1, SchedulerConfig.Serializer, null )
                        rtk       = decodeNullableSerializableElement( descriptor,2,       RtkConfig.Serializer, null )
                        multiZone = decodeNullableSerializableElement( descriptor,3,       MultiZone.Serializer, null )
                        cut       = decodeNullableSerializableElement( descriptor,4,       CutConfig.serializer(), null )
                        seen      = 0x1f
                    }
                    else
                    {
                        // Bits 0x01 through 0x10 mark elements 0 through 4, but only bit 0x01 is
                        // checked afterwards because the other four are optional.
                        while( true ) when ( val index = decodeElementIndex( descriptor ))
                        {
                            0 -> { timezone  =             decodeStringElement( descriptor, index                                       ); seen = seen or 0x01 }
                            1 -> { scheduler = decodeNullableSerializableElement( descriptor, index, SchedulerConfig.Serializer, scheduler ); seen = seen or 0x02 }
                            2 -> { rtk       = decodeNullableSerializableElement( descriptor, index,       RtkConfig.Serializer, rtk       ); seen = seen or 0x04 }
                            3 -> { multiZone = decodeNullableSerializableElement( descriptor, index,       MultiZone.Serializer, multiZone ); seen = seen or 0x08 }
                            4 -> { cut       = decodeNullableSerializableElement( descriptor, index, CutConfig.serializer(), cut       ); seen = seen or 0x10 }

                            DONE -> break
                            else -> throw UnknownFieldException( index )
                        }
                    }

                    // Example: a config holding just sc and rtk yields seen = 0x06, and 0x06 and 1
                    // = 0, so decoding fails for the missing tz.
                    if ((seen and 1) != 1) throwMissingFieldException( seen, 1, descriptor )

                     Config( timezone!!, scheduler, rtk, multiZone, cut )
                }
            }


            override fun serialize( encoder: Encoder, value: Config )
            {
                encoder.encodeStructure( descriptor, {
                    encodeStringElement( descriptor, 0, value.timezone )

                    // Each optional sub-config is written only when non-null, so a null field is
                    // left out rather than encoded as null, and decoding the absent element leaves
                    // it null again.
                    value.scheduler?.let{ scheduler ->
                        encodeNullableSerializableElement( descriptor, 1, SchedulerConfig.Serializer, scheduler )
                    }

                    value.rtk?.let{ rtk ->
                        encodeNullableSerializableElement( descriptor, 2, RtkConfig.Serializer, rtk )
                    }

                    value.multiZone?.let{ multiZone ->
                        encodeNullableSerializableElement( descriptor, 3, MultiZone.Serializer, multiZone )
                    }

                    value.cut?.let{ cut ->
                        encodeNullableSerializableElement( descriptor, 4, CutConfig.serializer(), cut )
                    }
                } )
            }
        }

        // null without scheduler config, else true when the scheduler is disabled or snoozed
        override val wifi: Boolean?
            get() =
                scheduler?.let {
                    // The scheduler counts here when it is disabled or when snooze is positive.
                    // Example: enabled = true and snooze = 0 gives false, enabled = true and
                    // snooze = 30 gives true, and enabled = false gives true whatever the snooze.
                    !it.enabled || it.snooze > 0
                }
    }


    // Device status snapshot. The timestamp, firmware version, last status, last error and battery
    // are required. Head, lock, scheduler and cut data are optional and stay null when absent, and
    // modules falls back to an empty default.
    @Serializable(Data.Serializer::class)
    data class Data(

                val timestamp         : String                            ,
                val firmwareVersion   : Either<String, Double>            ,
                val firmwareBuildNumber: Int?           = null            ,
        override val lastStatus       : LastStatus                        ,
        override val lastError        : LastError                         ,
        override val battery          : ActivityLog.BatteryInfo           ,
                val head              : Head?           = null            ,
                val locked            : Boolean?        = null            ,
                val scheduler         : SchedulerData?  = null            ,
                val cut               : CutData?        = null            ,
        override val modules          : ActivityLog.ModulesData = ActivityLog.ModulesData(),

    ): ActivityLog.ActivityDetails
    {
        object Serializer : KSerializer<Data>
        {
            override val descriptor: SerialDescriptor = buildClassSerialDescriptor( "com.positecgroup.weed.api.lanlator.ActivityLogV1.Data" ) {
                element<String        >( "tm"        )
                // The fw element goes through BackwardCompatibleVersionSerializer, which produces
                // the Either<String, Double> stored in firmwareVersion.
                element                ( "fw", BackwardCompatibleVersionSerializer.descriptor )
                element<Int?          >( "fwb", isOptional=true)

                element                ( "ls", LastStatus.Serializer.descriptor )
                element                ( "le", LastError .Serializer.descriptor )
                element<ActivityLog.BatteryInfo>( "bt" )
                element<Head          >( "head", isOptional=true)
                // The Boolean lock flag uses BoolIntSerializer both in the descriptor and in
                // encode and decode.
                element                ( "lk", BoolIntSerializer.descriptor, isOptional=true)
                element<SchedulerData >( "sc", isOptional=true)
                element<CutData       >("cut", isOptional=true)
                // modules is optional; when it is missing, the constructor default ModulesData()
                // is used.
                element<ActivityLog.ModulesData>("modules", isOptional=true )
            }

            /**
             * Decodes the eleven elements into local variables and builds Data only after the
             * required-field mask check passes.
             */
            override fun deserialize( decoder: Decoder ): Data
            {
                return decoder.decodeStructure( descriptor )
                {
                    var timestamp  : String?                  = null
                    var firmware   : Either<String, Double>?  = null
                    var fwBuild    : Int?                     = null
                    var runtime    : LastStatus?              = null
                    var error      : LastError?               = null
                    var battery    : ActivityLog.BatteryInfo? = null
                    var head       : Head?                    = null
                    var locked     : Boolean?                 = null
                    var scheduler  : SchedulerData?           = null
                    var cut        : CutData?                 = null
                    var modules    : ActivityLog.ModulesData? = null
                    var seen = 0

                    // Sequential formats supply all eleven elements in order, so the mask is set
                    // to 0x7ff, which has bits 0 through 10 set.
                    if (decodeSequentially())
                    {
                        timestamp  =             decodeStringElement    ( descriptor, 0)
                        firmware   =             decodeSerializableElement(descriptor, 1, BackwardCompatibleVersionSerializer, null)
                        fwBuild    = decodeNullableSerializableElement( descriptor, 2, Int.serializer(), null)

                        runtime    =             decodeSerializableElement(descriptor, 3, LastStatus.Serializer, null)
                        error      =             decodeSerializableElement(descriptor, 4, LastError.Serializer , null)
                        battery    =             decodeSerializableElement(descriptor, 5, ActivityLog.BatteryInfo.Serializer, null)

                        head       = decodeNullableSerializableElement( descriptor, 6, Head  .serializer(), null)
                        locked     = decodeNullableSerializableElement( descriptor, 7, BoolIntSerializer, null)
                        scheduler  = decodeNullableSerializableElement( descriptor, 8, SchedulerData.Serializer, null)
                        cut        = decodeNullableSerializableElement( descriptor, 9, CutData.serializer(), null)
                        // In this branch modules is read as a non-nullable element, unlike the
                        // other optional ones.
                        modules    =             decodeSerializableElement(descriptor,10, ActivityLog.ModulesData.Serializer, null)
                        seen       = 0x7ff
                    }
                    else
                    {
                        // Each element sets bit 1 shl index, from 0x001 for tm to 0x400 for
                        // modules; later elements with an index above 10 end decoding with an
                        // error.
                        while (true) when (val index = decodeElementIndex(descriptor))
                        {
                            0    -> { timestamp  =             decodeStringElement    ( descriptor, index                                       ); seen = seen or 0x001 }
                            1    -> { firmware   =             decodeSerializableElement(descriptor, index, BackwardCompatibleVersionSerializer, firmware); seen = seen or 0x002 }
                            2    -> { fwBuild    = decodeNullableSerializableElement( descriptor, index,  Int.serializer()             ,  fwBuild  ); seen = seen or 0x004 }

                            3 -> { runtime    =             decodeSerializableElement(descriptor, index, LastStatus.Serializer, runtime  ); seen = seen or 0x008 }
                            4 -> { error      =             decodeSerializableElement(descriptor, index, LastError .Serializer, error    ); seen = seen or 0x010 }
                            5 -> { battery    =             decodeSerializableElement(descriptor, index, ActivityLog.BatteryInfo.Serializer, battery  ); seen = seen or 0x020 }

                            6    -> { head       = decodeNullableSerializableElement( descriptor, index,  Head .serializer(),  head        ); seen = seen or 0x040 }
                            7    -> { locked     = decodeNullableSerializableElement( descriptor, index, BoolIntSerializer,  locked      ); seen = seen or 0x080 }
                            8    -> { scheduler  = decodeNullableSerializableElement( descriptor, index, SchedulerData.Serializer, scheduler ); seen = seen or 0x100 }
                            9    -> { cut        = decodeNullableSerializableElement( descriptor, index, CutData.serializer(), cut       ); seen = seen or 0x200 }
                            10   -> { modules    =              decodeSerializableElement(descriptor, index, ActivityLog.ModulesData.Serializer, modules); seen = seen or 0x400 }

                            DONE -> break
                            else -> throw UnknownFieldException( index )
                        }
                    }

                    // tm, fw, ls, le and bt are required
                    if ((seen and 0x3b) != 0x3b) throwMissingFieldException( seen, 0x3b, descriptor )

                    // When modules is absent it becomes a fresh ModulesData(), matching the
                    // constructor default; the other optional values stay null.
                    Data( timestamp!!, firmware!!, fwBuild, runtime!!, error!!, battery!!, head, locked, scheduler, cut, modules ?: ActivityLog.ModulesData() )
                }
            }


            /**
             * Writes the required elements unconditionally and the optional ones only when they
             * carry a value, always in index order.
             */
            override fun serialize( encoder: Encoder, value: Data )
            {
                encoder.encodeStructure( descriptor, {
                    encodeStringElement( descriptor,  0, value.timestamp )

                                        encodeSerializableElement( descriptor, 1, BackwardCompatibleVersionSerializer, value.firmwareVersion    )
                    // fwb is written only when non-null, so a null build number is omitted and
                    // decodes back to null.
                    value.firmwareBuildNumber?.let{ encodeNullableSerializableElement( descriptor, 2, Int.serializer(), value.firmwareBuildNumber ) }

                    encodeSerializableElement(descriptor, 3, LastStatus.Serializer, value.lastStatus)
                    encodeSerializableElement(descriptor, 4, LastError .Serializer, value.lastError)
                    encodeSerializableElement(descriptor, 5, ActivityLog.BatteryInfo.Serializer, value.battery)

                              value.head?.let { head -> encodeNullableSerializableElement( descriptor,  6,   Head.serializer(),              head) }
                    // locked is omitted when null; decoding a missing lk leaves it null.
                    if (null != value.locked) encodeNullableSerializableElement          ( descriptor,  7,  BoolIntSerializer,            value.locked    )
                              value.scheduler?.let { sch -> encodeNullableSerializableElement(descriptor, 8, SchedulerData.Serializer, sch) }
                              value.cut      ?.let { cut -> encodeNullableSerializableElement(descriptor, 9, CutData.serializer(), cut) }
                    // modules is skipped when it equals a default-built ModulesData, using that
                    // type's equality; decoding the absent element rebuilds the same default.
                    if (value.modules != ActivityLog.ModulesData()) encodeSerializableElement( descriptor, 10, ActivityLog.ModulesData.Serializer, value.modules )
                } )
            }
        }
    }


    // Holds the list of multi-zone slots under a single required element, s.
    @Serializable(MultiZone.Serializer::class)
    data class MultiZone( val slots: List<MultiZoneSlot> )
    {
        companion object Serializer : KSerializer<MultiZone>
        {
            private
             /**
              * The list serializer is built lazily inside a one-element array; PUBLICATION mode
              * lets racing threads each compute it, but all of them see the first stored instance.
              * Because descriptor is initialized with the companion, the lazy value is computed
              * when the companion is initialized.
              */
             val slotsSerializers = arrayOf(lazy(LazyThreadSafetyMode.PUBLICATION) { ArrayListSerializer(MultiZoneSlot.Serializer) as KSerializer<*> })

            override val descriptor: SerialDescriptor = buildClassSerialDescriptor( "com.positecgroup.weed.api.lanlator.ActivityLogV1.MultiZone" )
            {
                // The element's descriptor comes from the list serializer, so the format sees s as
                // a list of MultiZoneSlot structures.
                element( "s", slotsSerializers[0].value.descriptor )
            }

            override fun deserialize( decoder: Decoder ): MultiZone
            {
                return decoder.decodeStructure( descriptor )
                {
                    var slots: List<MultiZoneSlot>? = null
                    var seen = 0

                    if (decodeSequentially())
                    {
                        // The cast is needed because the array holds KSerializer<*>; the stored
                        // value is a list serializer of MultiZoneSlot, so it matches
                        // List<MultiZoneSlot>.
                        slots = decodeSerializableElement( descriptor, 0, slotsSerializers[0].value.let{ @Suppress("UNCHECKED_CAST") it as KSerializer<List<MultiZoneSlot>>} )
                        seen  = 1
                    }
                    else
                    {
                        while( true ) when ( val index = decodeElementIndex( descriptor ))
                        {
                            // A repeated s element passes the previous list as the old value to
                            // the list serializer.
                            0    -> { slots = decodeSerializableElement( descriptor, index, slotsSerializers[0].value.let{ @Suppress("UNCHECKED_CAST") it as KSerializer<List<MultiZoneSlot>>},slots ); seen = 1 }
                            DONE -> break
                            else -> throw UnknownFieldException( index )
                        }
                    }

                    // With no s element seen stays 0, and decoding fails for the missing list.
                    if (seen != 1) throwMissingFieldException( seen, 1, descriptor )

                    MultiZone( slots!! )
                }
            }


            override fun serialize( encoder: Encoder, value: MultiZone )
            {
                encoder.encodeStructure( descriptor, {
                    encodeSerializableElement( descriptor, 0, slotsSerializers[0].value.let{ @Suppress("UNCHECKED_CAST") it as KSerializer<List<MultiZoneSlot>>}, value.slots )
                } )
            }
        }
    }


    // A single slot entry made of a required integer id.
    @Serializable(MultiZoneSlot.Serializer::class)
    data class MultiZoneSlot(val id: Int)
    {
        companion object Serializer : KSerializer<MultiZoneSlot>
        {
            override val descriptor: SerialDescriptor = buildClassSerialDescriptor( "com.positecgroup.weed.api.lanlator.ActivityLogV1.MultiZoneSlot" )
                {
                    element<Int>( "id" )
                }


            override fun deserialize( decoder: Decoder ): MultiZoneSlot
            {
                return decoder.decodeStructure( descriptor )
                {
                    // The sequential path returns the id directly; only the indexed path tracks
                    // whether it was present.
                    val id = if (decodeSequentially()) decodeIntElement( descriptor, 0 ) else
                    {
                        // The 0 is only a placeholder; without an id element seen stays 0 and the
                        // check below throws.
                        var id   = 0
                        var seen = 0

                        while( true ) when ( val index = decodeElementIndex( descriptor ))
                        {
                            0    -> { id = decodeIntElement( descriptor, index ); seen = 1 }
                            DONE -> break
                            else -> throw UnknownFieldException( index )
                        }

                        if (seen != 1) throwMissingFieldException( seen, 1, descriptor )

                        id
                    }

                    MultiZoneSlot( id )
                }
            }


            override fun serialize( encoder: Encoder, value: MultiZoneSlot )
            {
                encoder.encodeStructure( descriptor, {
                    encodeIntElement( descriptor, 0, value.id )
                } )
            }
        }
    }


    // RTK settings with one optional UUID map reference; an absent element and an explicit null
    // both give null.
    @Serializable(RtkConfig.Serializer::class)
    data class RtkConfig(
           val map: UUID? = null
    )
    {
        companion object Serializer : KSerializer<RtkConfig>
        {
            /**
             * The map element uses UuidSerializer's descriptor and is marked optional, so an empty
             * structure is valid input.
             */
            override val descriptor: SerialDescriptor =
                buildClassSerialDescriptor( "com.positecgroup.weed.api.lanlator.ActivityLogV1.RtkConfig" )
                {
                    element( "map", UuidSerializer.descriptor, isOptional=true )
                }


            override fun deserialize( decoder: Decoder ): RtkConfig
            {
                return decoder.decodeStructure( descriptor )
                {
                    // In sequential mode the element is read as nullable with no previous value.
                    val map = if (decodeSequentially()) decodeNullableSerializableElement( descriptor, 0, UuidSerializer ) else
                    {
                        var map: UUID? = null

                        // No mask is kept because nothing is required: input without a map element
                        // yields RtkConfig(null).
                        while( true ) when ( val index = decodeElementIndex( descriptor ))
                        {
                            0    -> map = decodeNullableSerializableElement( descriptor, index, UuidSerializer, map )
                            DONE -> break
                            else -> throw UnknownFieldException( index )
                        }

                        map
                    }

                    RtkConfig( map )
                }
            }


            override fun serialize( encoder: Encoder, value: RtkConfig )
            {
                encoder.encodeStructure( descriptor, {
                    // Example: with defaults emission off, a null map is omitted; with it on, an
                    // explicit null is written; a non-null UUID is always written.
                    if (shouldEncodeElementDefault( descriptor, 0 ) || null != value.map)
                        encodeNullableSerializableElement( descriptor, 0, UuidSerializer, value.map )
                } )
            }
        }
    }


    // Scheduler settings; both fields are required, and enabled is carried through
    // BoolIntSerializer.
    @Serializable(SchedulerConfig.Serializer::class)
    data class SchedulerConfig(

        @Serializable(BoolIntSerializer::class)
           val enabled: Boolean,
           val  snooze: Int

    )
    {
        companion object Serializer : KSerializer<SchedulerConfig>
        {
            override val descriptor: SerialDescriptor = buildClassSerialDescriptor( "com.positecgroup.weed.api.lanlator.ActivityLogV1.SchedulerConfig" ) {
                element( "enabled", BoolIntSerializer.descriptor )
                // Element 1 is named paused on the wire although the property is snooze; encode
                // and decode address it by index 1, so only the format sees that name.
                element( "paused" , Int.serializer().  descriptor )
            }


            override fun deserialize( decoder: Decoder ): SchedulerConfig
            {
                return decoder.decodeStructure( descriptor )
                {
                    // These initial values are placeholders; the mask check rejects input that
                    // lacks either element.
                    var scheduled: Boolean = false
                    var snooze   : Int     = 0
                    var seen = 0

                    if (decodeSequentially())
                    {
                        scheduled =             decodeSerializableElement( descriptor, 0, BoolIntSerializer, scheduled )
                        snooze    =             decodeIntElement         ( descriptor, 1                              )
                        seen      = 3
                    }
                    else
                    {
                        while( true ) when ( val index = decodeElementIndex( descriptor ))
                        {
                            // Bit 1 marks enabled and bit 2 marks the paused element; both must be
                            // set.
                            0 -> { scheduled = decodeSerializableElement( descriptor, index, BoolIntSerializer, scheduled ); seen = seen or 1 }
                            1 -> { snooze    = decodeIntElement         ( descriptor, index                              ); seen = seen or 2 }
                            DONE -> break
                            else -> throw UnknownFieldException( index )
                        }
                    }

                    // Example: input holding only enabled leaves seen = 1, and 1 and 3 = 1, so
                    // decoding fails for the paused element.
                    if ((seen and 3) != 3) throwMissingFieldException( seen, 3, descriptor )

                    SchedulerConfig( scheduled, snooze )
                }
            }


            override fun serialize( encoder: Encoder, value: SchedulerConfig )
            {
                encoder.encodeStructure( descriptor, {
                    encodeSerializableElement( descriptor, 0, BoolIntSerializer, value.enabled )
                    encodeIntElement         ( descriptor, 1,                    value.snooze  )
                } )
            }
        }
    }


    // Scheduler state holding one required integer slot.
    @Serializable(SchedulerData.Serializer::class)
    data class SchedulerData(

        val slot: Int
    )
    {
        companion object Serializer : KSerializer<SchedulerData>
        {
            override val descriptor: SerialDescriptor = buildClassSerialDescriptor( "com.positecgroup.weed.api.lanlator.ActivityLogV1.SchedulerData" ) {
                element( "slot", Int.serializer().descriptor )
            }


            override fun deserialize( decoder: Decoder ): SchedulerData
            {
                return decoder.decodeStructure( descriptor )
                {
                    // The sequential path reads slot directly; the indexed path below tracks
                    // whether it was present.
                    val slot = if (decodeSequentially()) decodeIntElement( descriptor, 0 ) else
                    {
                        var slot = 0
                        var seen = 0

                        while( true ) when ( val index = decodeElementIndex( descriptor ))
                        {
                            0 -> { slot = decodeIntElement( descriptor, index ); seen = 1 }
                            DONE -> break
                            else -> throw UnknownFieldException( index )
                        }

                        // Without a slot element seen stays 0 and decoding throws instead of
                        // returning the placeholder 0.
                        if (seen != 1) throwMissingFieldException( seen, 1, descriptor )

                        slot
                    }

                    SchedulerData( slot )
                }
            }


            override fun serialize( encoder: Encoder, value: SchedulerData )
            {
                encoder.encodeStructure( descriptor, {
                    encodeIntElement( descriptor, 0, value.slot )
                } )
            }
        }
    }
}

/**
 * Builds the SerializationException thrown by every indexed decode loop in this file when
 * decodeElementIndex returns an index the descriptor does not declare; despite its capitalized
 * name it is a function, not a class.
 */
private fun UnknownFieldException(index: Int) = SerializationException("An unknown field for index $index")
