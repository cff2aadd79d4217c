/*
 * Serializable request with no fields; it carries only the PAUSE_OVER_BORDER command identifier,
 * which it hands to BaseRequest at construction.
 */
package mower.requests

import app.request.BaseRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.positecgroup.weed.command.mower.requests.PauseOverBorderRequest")
class PauseOverBorderRequest : BaseRequest(BaseRequest.CommandIdentifier.PAUSE_OVER_BORDER)
