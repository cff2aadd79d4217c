/*
 * Serializable request holding an integer rain delay, sent under the short serial name "rd".
 */
package mower.requests

import app.request.BaseRequest
import app.request.BaseRequest.CommandIdentifier
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RainDelayRequest(@SerialName("rd") private val rainDelay: Int) : BaseRequest(CommandIdentifier.PING)
