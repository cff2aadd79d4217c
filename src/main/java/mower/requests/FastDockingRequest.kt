/*
 * Builds a serializable docking request tagged with the PING command identifier, carrying one
 * Payload nested under the keys pos and dock.
 */
package mower.requests

import app.request.BaseRequest
import app.request.BaseRequest.CommandIdentifier
import app.cache2.BoolIntSerializer as BooleanValueSerializer
import app.mower2.Location2 as Location
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The container is private, so only serialization reads it; this class's own field encodes with
 * the shape pos: {dock: {...}}.
 */
@Serializable
class FastDockingRequest(
    @SerialName("pos")
    private val container: Container
) : BaseRequest(CommandIdentifier.PING) {

    /**
     * Exists only to add the dock level; for example Payload(radius = 5) encodes as dock: {r: 5},
     * with the other null fields left out.
     */
    @Serializable
    data class Container(
        @SerialName("dock")
        val payload: Payload
    )

    // Unset values are left out of the encoded payload.
    @OptIn(ExperimentalSerializationApi::class)
    @Serializable
    data class Payload(
        @SerialName("en")
        @EncodeDefault(EncodeDefault.Mode.NEVER)
        @Serializable(with = BooleanValueSerializer::class)
        val enabled: Boolean? =null,
        @SerialName("r")
        @EncodeDefault(EncodeDefault.Mode.NEVER)
        val radius: Int? = null,
        @SerialName("coo")
        @EncodeDefault(EncodeDefault.Mode.NEVER)
        val coordinates: List<Location>? = null,
        @SerialName("get")
        @EncodeDefault(EncodeDefault.Mode.NEVER)
        val acquiring: Int? = null,
    )

}
