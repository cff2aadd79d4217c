/*
 * Pairs two command topic names: JSON key command_out fills from, command_in fills to.
 */
package common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.positecgroup.weed.api.common.Topics")
data class Topics(
	@SerialName("command_out")
	val from: String,
	@SerialName("command_in")
	val to: String
)
