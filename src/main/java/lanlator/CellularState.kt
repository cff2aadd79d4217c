/*
 * Serializable cellular geofence snapshot: the timestamp goes through InstantSerializer, the fence
 * flag maps to the JSON key geofence_enabled, and status, mode and position default to null when
 * absent.
 */
package lanlator

import app.cellular.CellularData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.mower2.Location2
import app.cache2.InstantSerializer
import java.time.Instant

@Serializable
@SerialName("com.positecgroup.weed.api.lanlator.CellularState")
data class CellularState(
	@Serializable(with = InstantSerializer::class)
	val timestamp: Instant,
	@SerialName("geofence_enabled")
	val fenceEnabled: Boolean,
	val status: CellularData.GeoFence.GeoFenceStatus? = null,
	val mode: CellularData.Mode? = null,
	val position: Location2? = null
)
