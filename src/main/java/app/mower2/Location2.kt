package app.mower2

import app.cache2.LocationArraySerializer
import kotlinx.serialization.Serializable

/**
 * A position as the mower reports it, written as a [latitude, longitude] array.
 */
@Serializable(with = LocationArraySerializer::class)
data class Location2(val latitude: Double, val longitude: Double)
