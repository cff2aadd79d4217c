/*
 * Builds a request with no fields of its own, tagged FOLLOW_BORDER.
 */
package mower.requests

import app.request.BaseRequest
import app.request.BaseRequest.CommandIdentifier
import kotlinx.serialization.Serializable

@Serializable
class FollowBorderRequest(
): BaseRequest(CommandIdentifier.FOLLOW_BORDER)
