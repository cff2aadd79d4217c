/*
 * Builds the lock or unlock command: the constructor flag chooses the command identifier passed to
 * BaseRequest, and an optional auto-lock setting travels in the payload.
 */
package mower.requests

import app.autolock.AutoLock
import app.request.BaseRequest
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The opt-in is needed for EncodeDefault, which is experimental; with Mode.NEVER, a null autoLock
 * is left out of the output entirely instead of being written as "al": null.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.example.weed.command.mower.requests.LockRequest")
internal class LockRequest(
    // Only selects the command identifier; never written to the payload.
    @Transient
    private val lock: Boolean = true,
    @SerialName("al")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    private val autoLock: AutoLock? = null
) : BaseRequest(
    commandIdentifier = if (lock) {
        BaseRequest.CommandIdentifier.LOCK
    } else {
        BaseRequest.CommandIdentifier.UNLOCK
    }
) {
    companion object
}
