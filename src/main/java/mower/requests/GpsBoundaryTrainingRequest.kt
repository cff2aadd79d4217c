/*
 * Serializable request that issues the FOLLOW_BORDER command, carrying boundary-training data
 * nested as pos, then border, then coo and get. The constructor hands the command identifier to
 * BaseRequest and stores the caller's Container, which wraps a single Payload.
 */
package mower.requests

import app.cache2.LocationListSerializer
import app.mower2.Location2 as Location
import app.request.BaseRequest
import app.request.BaseRequest.CommandIdentifier
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.positecgroup.weed.command.mower.requests.GPSBoundaryTrainingRequest")
class GpsBoundaryTrainingRequest : BaseRequest {

    /**
     * builds a command request to set the boundary
     */
    constructor(container: Container) : super(CommandIdentifier.FOLLOW_BORDER) {
        this.container = container
    }

    /**
     * Assigned only in the constructor, so each instance holds exactly the Container it was built
     * with.
     */
    @SerialName("pos")
    private val container: Container

    @Serializable
    @SerialName("com.positecgroup.weed.command.mower.requests.GPSBoundaryTrainingRequest.Container")
    data class Container(@SerialName("border") private val payload: Payload)

    /**
     * The coordinates list may be left out, since it defaults to null, and may itself contain null
     * points; LocationListSerializer encodes it, while acquiring is a required Int.
     */
    @Serializable
    @SerialName("com.positecgroup.weed.command.mower.requests.GPSBoundaryTrainingRequest.Payload")
    data class Payload(
        @SerialName("coo")
        @Serializable(with = LocationListSerializer::class)
        private val coordinates: List<Location?>? = null,
        @SerialName("get") private val acquiring: Int
    )
}
