/*
 * Serializable request carrying only the PING command identifier, with no payload.
 */
package mower.requests

import app.request.BaseRequest
import app.request.BaseRequest.CommandIdentifier
import kotlinx.serialization.Serializable

@Serializable
class PingRequest : BaseRequest(CommandIdentifier.PING)
