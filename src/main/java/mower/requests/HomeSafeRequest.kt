/*
 * Serializable request with no fields of its own; its constructor only passes the SAFE_GO_HOME
 * command identifier to BaseRequest.
 */
package mower.requests

import app.request.BaseRequest
import app.request.BaseRequest.CommandIdentifier
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.positecgroup.weed.command.mower.requests.HomeSafeRequest")
class HomeSafeRequest : BaseRequest {

    constructor() : super(CommandIdentifier.SAFE_GO_HOME) {
    }
}
