/*
 * Serializable lawn layout made of a coordinate, an outer perimeter polygon and inner obstacle
 * polygons.
 */
package app.mower2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LawnMap(private val coordinates: Location2, @SerialName("outerPolygon") private val perimeter: List<Point2>, @SerialName("innerPolygons") private val obstacles: List<List<Point2>>)
