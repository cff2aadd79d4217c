/*
 * Builds a scheduler request whose body is a single "sc" object holding an optional enabled flag
 * and snooze value; any field left null is omitted. The command identifier goes only to
 * BaseRequest and defaults to PING.
 */
@file:OptIn(ExperimentalSerializationApi::class)

package mower.requests

import app.cache2.BoolIntSerializer
import app.request.BaseRequest
import app.request.BaseRequest.CommandIdentifier
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Unlike "paused", the enabled flag has no SerialName, so its key is the property name "enabled".
 * Its value is written through BoolIntSerializer rather than the default Boolean encoding.
 */
@Serializable
class SchedulerEnableRequestV1(
    @SerialName("sc")
    val scheduler: Schedule,
    // Only handed to the base request, not serialized here
    @Transient
    val c: CommandIdentifier = CommandIdentifier.PING
) : BaseRequest(c) {
    // Null values are left out of the encoded form
    @Serializable
    data class Schedule(
        @Serializable(BoolIntSerializer::class)
        @EncodeDefault(EncodeDefault.Mode.NEVER)
        val enabled: Boolean? = null,
        @SerialName("paused")
        @EncodeDefault(EncodeDefault.Mode.NEVER)
        val snooze: Int? = null,
    )
}
