/*
 * Serializable latitude and longitude pair giving a geographic position.
 */
package app.mower2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.positecgroup.weed.Location")
data class Location(val latitude: Double, val longitude: Double)
