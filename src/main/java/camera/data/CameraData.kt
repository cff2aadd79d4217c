/*
 * Serializable camera status record holding a status code and an error code.
 */
package camera.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.positecgroup.weed.command.mower.status.v1.camera.CameraData")
data class CameraData(val status: Int, val error: Int)
