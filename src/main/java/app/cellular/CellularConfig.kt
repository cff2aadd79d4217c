package app.cellular

import app.cache2.BoolIntSerializer
import app.mower2.Location2
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The cellular module's settings (`4G` in a config's modules): whether the theft geofence is armed
 * and, when it is, where it lies.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class CellularConfig(
    @SerialName("en") @Serializable(BoolIntSerializer::class) val isArmed: Boolean,
    @SerialName("geo") @EncodeDefault(EncodeDefault.Mode.NEVER) val details: GeofenceSettings? = null,
) {
    /** A geofence: a [radius] in metres around [location], or a [distance] from home. */
    @Serializable
    data class GeofenceSettings(
        @SerialName("coo") @EncodeDefault(EncodeDefault.Mode.NEVER) val location: Location2? = null,
        @SerialName("r") @EncodeDefault(EncodeDefault.Mode.NEVER) val radius: Int? = null,
        @SerialName("dist") @EncodeDefault(EncodeDefault.Mode.NEVER) val distance: Int? = null,
    )
}
