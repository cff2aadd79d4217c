/*
 * Serializable pair of zone numbers with their tags, encoded under the short keys z1, z2, t1 and
 * t2, all four required.
 */
package app.multizone

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.weed.command.mower.status.v1.multizone.MultiZonePassage")
data class MultiZonePassage(
    @SerialName("z1") val zone1: Int,
    @SerialName("z2") val zone2: Int,
    @SerialName("t1") val tag1: String,
    @SerialName("t2") val tag2: String,
)
