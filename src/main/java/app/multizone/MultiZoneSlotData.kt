/*
 * Serializable slot measurements keyed by id; perimeter and area default to null and, with
 * EncodeDefault NEVER, are left out of the output while null.
 */
package app.multizone

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.weed.command.mower.status.v1.multizone.MultiZoneSlotData")
data class MultiZoneSlotData(
    val id: Int,
    @EncodeDefault(EncodeDefault.Mode.NEVER) @SerialName("p") val perimeter: Int? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) @SerialName("a") val area: Int? = null,
)
