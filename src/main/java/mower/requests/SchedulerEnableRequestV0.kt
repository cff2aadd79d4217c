@file:OptIn(ExperimentalSerializationApi::class)

package mower.requests

import app.request.BaseRequest
import app.request.BaseRequest.CommandIdentifier
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The schedule is nested under "sc", with snooze sent as "distm". When both fields are null, the
 * schedule encodes as an empty object. The command defaults to PING.
 */
@Serializable
class SchedulerEnableRequestV0(
    @SerialName("sc")
    val scheduler: Schedule,
    // Only handed to the base request, not serialized here
    @Transient
    val c: CommandIdentifier = CommandIdentifier.PING
) : BaseRequest(c) {
    // Null values are left out of the encoded form
    @Serializable
    data class Schedule(
        @SerialName("m")
        @EncodeDefault(EncodeDefault.Mode.NEVER)
        val mode: Int? = null,
        @SerialName("distm")
        @EncodeDefault(EncodeDefault.Mode.NEVER)
        val snooze: Int? = null,
    )
}
