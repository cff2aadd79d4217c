/*
 * Serializable request with no fields of its own; its command is always START.
 */
package mower.requests

import app.request.BaseRequest
import kotlinx.serialization.Serializable

@Serializable
class StartRequest : BaseRequest(BaseRequest.CommandIdentifier.START)
