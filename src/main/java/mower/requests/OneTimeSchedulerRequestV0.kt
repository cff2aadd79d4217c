/*
 * Sends a one-time schedule in a PING-identified request nested two levels deep: the request
 * serializes a Container under "sc", and the Container holds the OneTimeScheduler under "ots".
 */
package mower.requests

import app.request.BaseRequest
import app.scheduler.OneTimeScheduler
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.weed.command.mower.requests.OneTimeSchedulerRequestV0")
internal class OneTimeSchedulerRequestV0(
    @SerialName("sc")
    private val v: Container
) : BaseRequest(commandIdentifier = BaseRequest.CommandIdentifier.PING) {
    /**
     * As a data class, two Containers compare equal when their wrapped schedulers are equal.
     */
    @Serializable
    @SerialName("com.example.weed.command.mower.requests.OneTimeSchedulerRequestV0.Container")
    data class Container(
        @SerialName("ots")
        private val scheduler: OneTimeScheduler
    ) {
        companion object
    }
    companion object
}
