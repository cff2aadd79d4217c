/*
 * A request that declares no fields of its own, so all its serialized content comes from
 * BaseRequest, set to the border-cut command.
 */
package mower.requests

import app.request.BaseRequest
import app.request.BaseRequest.CommandIdentifier
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.positecgroup.weed.command.mower.requests.BorderCutRequest")
class BorderCutRequest : BaseRequest(
    commandIdentifier = CommandIdentifier.BORDER_CUT
)
