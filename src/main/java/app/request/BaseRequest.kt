/*
 * Builds the shared envelope of every mower command, which is serialized to JSON under short keys;
 * fields left null are omitted, because each one defaults to null and is marked never to encode
 * its default. Before encoding, prepare fills this envelope in place for the mower's protocol: V0
 * uses a serial number plus local time and date strings, while V1 uses a UUID and a single UTC
 * timestamp. The command type is written as its integer value through the value-enum serializer.
 */
package app.request

import app.cache2.UuidSerializer
import app.garden.calendar.ValueEnumSerializer
import app.garden.calendar.ValueProvider
import app.garden.calendar.instant
import app.garden.calendar.serialValues
import app.mower2.MowerInfo
import common.Protocol
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlin.random.Random
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Holds the mandatory parameters of a request, which are the same on each request
 * and the data sent in each request.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.positecgroup.weed.command.common.requests.BaseRequest")
open class BaseRequest(
    @SerialName("cmd")
    private val commandIdentifier: CommandIdentifier,
    @SerialName("sn")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    internal var serialNumber: String? = null,
    @SerialName("uuid")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @Serializable(with = UuidSerializer::class)
    internal var uuid: UUID? = null,
    @SerialName("tm")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    internal var time: String? = null,
    @SerialName("dt")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    internal var date: String? = null,
    @SerialName("id")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    var identifier: Int? = null
) {

    /**
     * Chooses the format from info.firmware and returns this same request, so the calls can be
     * chained.
     */
    fun prepare(
        info: MowerInfo,
        timestamp: Instant = instant(),
        identifier: Int? = null,
    ) = when (info.firmware) {
        Protocol.V0 -> {
            // V0 times are local, and when the mower has no zone the JVM default zone is used
            // instead.
            val timezone = info.zoneId ?: ZoneId.systemDefault()!!
            // In V0 the mower's name fills the serial number field.
            prepareRawV0(info.name, timezone, timestamp, identifier)
        }
        Protocol.V1 -> prepareRawV1(info.id, timestamp, identifier)
    }

    fun prepareRawV0(
        serialNumber: String,
        timezone: ZoneId,
        timestamp: Instant = instant(),
        identifier: Int? = null,
    ): BaseRequest = this.apply {
        // Clearing uuid keeps a request that was first prepared for V1 from sending both
        // identities.
        this.uuid = null
        this.serialNumber = serialNumber
        this.time = DateTimeFormatter
            .ofPattern("HH:mm:ss")
            .withZone(timezone)
            .format(timestamp)
        this.date = DateTimeFormatter
            .ofPattern("dd/MM/yyyy")
            .withZone(timezone)
            .format(timestamp)
        // The identifier is kept if one is passed; otherwise a random value in 1024..65534 is
        // used, since the upper bound is exclusive.
        this.identifier = identifier ?: Random.nextInt(1024, 65535)
    }

    fun prepareRawV1(
        uuid: java.util.UUID,
        timestamp: Instant = instant(),
        identifier: Int? = null
    ): BaseRequest = this.apply {
        this.uuid = uuid
        // Nulling the V0 fields means they are left out of the V1 JSON.
        this.serialNumber = null
        // The trailing Z is a literal character, and it is correct only because the formatter's
        // zone is UTC.
        this.time = DateTimeFormatter
            .ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .withZone(ZoneId.of("UTC"))
            .format(timestamp)
        this.date = null
        this.identifier = identifier ?: Random.nextInt(1024, 65535)
    }

    /**
     * An identification for each known command type.
     */
    @Serializable(with = CommandIdentifier.CommandIdentifierSerializer::class)
    enum class CommandIdentifier(private val id: Int) : ValueProvider {
        PING(0),
        START(1),
        STOP(2),
        HOME(3),
        FOLLOW_BORDER(4),
        LOCK(5),
        UNLOCK(6),
        RESET_LOG(7),
        PAUSE_OVER_BORDER(8),
        SAFE_GO_HOME(9),
        START_ONCE(10),

        /**
         * The later commands use a separate range, 0x64..0x66 (100..102), not values following 10.
         */
        REQUEST_OTP(0x64),
        BORDER_CUT(0x65),
        RESUME(0x66);

        /**
         * The serializer writes this number, not the constant's name.
         */
        override val value: Int get() = id

        /**
         * Map from enum to known ID.
         */
        object CommandIdentifierSerializer : ValueEnumSerializer<CommandIdentifier>(
            "CommandIdentifier",
            CommandIdentifier.entries,
            CommandIdentifier.entries.serialValues()
        )
    }
}
