/*
 * Carries a mower modules configuration, serialized under the key "modules", in a request sent
 * with the PING command identifier.
 */
package mower.requests

import app.mower.MowerModulesConfig
import app.request.BaseRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.weed.command.mower.requests.ModulesRequest")
internal class ModulesRequest(
    private val modules: MowerModulesConfig
) : BaseRequest(commandIdentifier = BaseRequest.CommandIdentifier.PING) {
    companion object
}
