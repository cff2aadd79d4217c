package app.maps

import app.cache2.Contour
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The outline of the lawn and the zones inside it.
 */
@Serializable
@SerialName("com.positecgroup.weed.api.maps.BoundaryLayer")
data class BoundaryLayer(
    val contours: List<Contour> = emptyList(),
    val zones: List<ZoneLayer> = emptyList(),
) : Layer {
    override val type: String get() = "boundary"
}
