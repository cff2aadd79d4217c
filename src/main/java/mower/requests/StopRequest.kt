/*
 * A true overBorder gives PAUSE_OVER_BORDER, otherwise STOP. The flag is transient, so a decoded
 * request gets STOP.
 */
package mower.requests

import app.request.BaseRequest
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class StopRequest(@Transient val overBorder : Boolean = false) : BaseRequest(if (overBorder) CommandIdentifier.PAUSE_OVER_BORDER else CommandIdentifier.STOP)
