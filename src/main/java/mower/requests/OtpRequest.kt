/*
 * Serializable request with no fields; its only content is the REQUEST_OTP command identifier
 * passed to BaseRequest.
 */
package mower.requests

import app.request.BaseRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.positecgroup.weed.command.mower.requests.OtpRequest")
class OtpRequest : BaseRequest(BaseRequest.CommandIdentifier.REQUEST_OTP)
