/*
 * Serializable set of layers; every field has a default, so absent JSON keys decode to null or
 * empty lists.
 */
package app.maps

import kotlinx.serialization.Serializable

@Serializable
data class Layers(
    val base: BaseLayer? = null,
    val boundaries: List<BoundaryLayer> = listOf(),
    val exclusions: List<ExclusionLayer> = listOf(),
    val markers: List<MarkerLayer> = listOf()
) {
    companion object {}
}
