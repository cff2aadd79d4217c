/*
 * Holds a SchedulerConfig under the key "sc". The shape matches SchedulerRequestV0, but the
 * scheduler type differs.
 */
package mower.requests

import app.request.BaseRequest
import app.scheduler2.SchedulerConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * BaseRequest gets whatever command c holds, which is PING unless the caller passes another.
 */
@Serializable
class SchedulerRequestV1(
        @SerialName("sc") val scheduler: SchedulerConfig,
        // Not serialized; a decoded request gets PING
        @Transient val c: BaseRequest.CommandIdentifier = BaseRequest.CommandIdentifier.PING
) : BaseRequest(c)
