/*
 * Wraps a Scheduler in a serializable request under the key "sc", and hands the command identifier
 * to BaseRequest.
 */
package mower.requests

import app.request.BaseRequest
import app.scheduler.Scheduler
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The command c defaults to PING unless the caller supplies another.
 */
@Serializable
class SchedulerRequestV0(
        @SerialName("sc") val scheduler: Scheduler,
        // Not serialized; a decoded request gets PING
        @Transient val c: BaseRequest.CommandIdentifier = BaseRequest.CommandIdentifier.PING
) : BaseRequest(c)
