/*
 * Wraps a single AutoLock setting in a serializable request under a short serial key, passing a
 * fixed command identifier to BaseRequest.
 */
package mower.requests

import app.autolock.AutoLock
import app.request.BaseRequest
import app.request.BaseRequest.CommandIdentifier
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.positecgroup.weed.command.mower.requests.AutoLockRequest")
class AutoLockRequest(
    @SerialName("al")
    private val autoLock: AutoLock
) : BaseRequest(
    commandIdentifier = CommandIdentifier.PING
)
