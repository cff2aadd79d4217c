/*
 * Builds a serializable mower request whose encoded form nests pos, then border, then the payload
 * keys, and passes the PING command identifier to BaseRequest.
 */
package mower.requests

import app.request.BaseRequest
import app.cache2.LocationListSerializer as CoordinateListSerializer
import app.cache2.BoolIntSerializer as FlagSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.positecgroup.weed.command.mower.requests.GPSBoundarySaveRequest")
class GPSBoundarySaveRequest(
    @SerialName("pos")
    val container: Container
) : BaseRequest(BaseRequest.CommandIdentifier.PING)
{

    /**
     * Only wraps the payload under the border key.
     */
    @Serializable
    @SerialName("com.positecgroup.weed.command.mower.requests.GPSBoundarySaveRequest.Container")
    data class Container(
        @SerialName("border")
        val payload: Payload
    )

    /**
     * enabled is encoded through the aliased flag serializer rather than as a plain boolean;
     * coordinates and acquiring default to null, so callers may omit them.
     */
    @Serializable
    @SerialName("com.positecgroup.weed.command.mower.requests.GPSBoundarySaveRequest.Payload")
    data class Payload(
        @SerialName("en")
        @Serializable(with = FlagSerializer::class)
        val enabled: Boolean,
        @SerialName("coo")
        @Serializable(with = CoordinateListSerializer::class)
        val coordinates: List<app.mower2.Location2?>? = null,
        @SerialName("get")
        val acquiring: Int? = null,
    )

}
