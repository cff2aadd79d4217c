/*
 * Serializable record carrying an optional zone number under key "z", null when absent.
 */
package cut

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.positecgroup.weed.command.mower.status.v1.cut.CutData")
data class CutData(
    @SerialName("z") val zone: Int? = null,
)
