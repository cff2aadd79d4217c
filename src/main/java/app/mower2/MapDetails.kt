/*
 * Holds a map's metadata, nullable checksum, layers and schedule slots as one serializable record.
 */
package app.mower2

import app.maps.Layers
import app.maps.Slot
import app.maps.WeedMap
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized data names this type by its serial name, not by its Kotlin class name.
 */
@Serializable
@SerialName("com.positecgroup.weed.MapDetails")
data class MapDetails(
    val metadata : WeedMap.Metadata,
    val checksum : String?,
    val layers   : Layers,
    val schedule : List<Slot>,
)
