/*
 * Serializable RFID status record, encoded under a fixed serial name.
 */
package rfid

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.positecgroup.weed.command.mower.status.v1.rfid.RfidData")
data class RfidData(
    val status: Int
)
