/*
 * Serializable latitude and longitude pair under a fixed serial name.
 */
package app.cache2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.weed.data.Coordinate")
public data class Coordinate(
    val latitude: Double,
    val longitude: Double,
)
