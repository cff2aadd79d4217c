/*
 * Serializable request that starts a one-time schedule by passing the START_ONCE command
 * identifier to BaseRequest.
 */
package mower.requests

import app.request.BaseRequest
import app.scheduler2.OneTimeScheduler
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.positecgroup.weed.command.mower.requests.OneTimeSchedulerRequestV1")
class OneTimeSchedulerRequest(
    @SerialName("sc")
    val v: Container
) : BaseRequest(BaseRequest.CommandIdentifier.START_ONCE) {

    /**
     * Wraps the schedule so it serializes nested under "sc" and then "once", rather than directly
     * under "sc".
     */
    @Serializable
    @SerialName("com.positecgroup.weed.command.mower.requests.OneTimeSchedulerRequestV1.Container")
    data class Container(
        @SerialName("once")
        val scheduler: OneTimeScheduler
    )

}
