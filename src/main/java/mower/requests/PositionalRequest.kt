/*
 * Serializable request that wraps a PositionalConfig and sends it under the serial name "pos".
 */
package mower.requests

import app.request.BaseRequest
import app.request.BaseRequest.CommandIdentifier
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import positional.PositionalConfig

/**
 * The field is private, so only serialization writes it out.
 */
@Serializable
class PositionalRequest(@SerialName("pos") private val positional: PositionalConfig) : BaseRequest(CommandIdentifier.PING)
