/*
 * Serializable tree of contours: each node holds points written by CoordinateListSerializer and
 * child contours, both defaulting to empty.
 */
package app.cache2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.weed.data.Contour")
public data class Contour(
    @Serializable(with = CoordinateListSerializer::class)
    val points: List<Coordinate> = emptyList(),
    val children: List<Contour> = emptyList(),
)
