package app.maps

import app.cache2.Contour
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An area inside the boundary that the mower keeps out of.
 */
@Serializable
@SerialName("com.positecgroup.weed.api.maps.ExclusionLayer")
data class ExclusionLayer(
    val contours: List<Contour> = emptyList(),
) : Layer {
    override val type: String get() = "exclusion"
}
