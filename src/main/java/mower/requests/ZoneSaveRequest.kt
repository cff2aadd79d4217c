/*
 * Packs a multi-zone configuration and an optional vision configuration into one serializable
 * request, with short serial keys and a command identifier passed to the BaseRequest constructor.
 */
package mower.requests

import app.multizone.MultiZoneConfig
import app.request.BaseRequest
import app.request.BaseRequest.CommandIdentifier
import app.vision.VisionConfig
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The opt-in is required because EncodeDefault is an experimental kotlinx.serialization API.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.positecgroup.weed.command.mower.requests.ZoneSaveRequestV1")
class ZoneSaveRequest(
    @SerialName("mz")
    private val multiZone: MultiZoneConfig,
    // Left out of the payload when not set
    @SerialName("vis")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    private val vision: VisionConfig? = null
) : BaseRequest(
    commandIdentifier =  CommandIdentifier.PING
)
