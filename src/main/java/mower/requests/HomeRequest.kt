package mower.requests

import app.request.BaseRequest
import app.request.BaseRequest.CommandIdentifier
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Has no fields; the HOME identifier passed to BaseRequest is the whole command.
 */
@Serializable
@SerialName("com.positecgroup.weed.command.mower.requests.HomeRequest")
class HomeRequest : BaseRequest {
    /**
     * builds a command request to make the mower go home
     */
    constructor() : super(CommandIdentifier.HOME) {
    }
}
