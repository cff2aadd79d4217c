package positional

import app.cache2.BoolIntSerializer
import app.cache2.LocationListSerializer
import app.mower2.Location2
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A GPS mower's positional settings (`pos` in a V0 config): several charging stations, the quick
 * return to the station (fast docking) and the boundary it trained.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class PositionalConfig(
    @SerialName("multi") @EncodeDefault(EncodeDefault.Mode.NEVER) val multipleChargingStations: MultipleChargingStations? = null,
    @SerialName("dock") @EncodeDefault(EncodeDefault.Mode.NEVER) val fastDocking: FastDocking? = null,
    @SerialName("border") @EncodeDefault(EncodeDefault.Mode.NEVER) val boundary: Boundary? = null,
) {
    @Serializable
    data class MultipleChargingStations(@SerialName("en") @Serializable(BoolIntSerializer::class) val enabled: Boolean)

    /** [zones]: the points it returns through; [acquiring]: seconds left of taking a point, 0 when none. */
    @Serializable
    data class FastDocking(
        @SerialName("en") @Serializable(BoolIntSerializer::class) val enabled: Boolean,
        @SerialName("r") val radius: Int = 10,
        @SerialName("coo") val zones: List<Location2>? = null,
        @SerialName("get") val acquiring: Int = 0,
    )

    /** [coordinates]: the trained corners, null where not yet taken; [acquiring] as for fast docking. */
    @Serializable
    data class Boundary(
        @SerialName("en") @Serializable(BoolIntSerializer::class) val enabled: Boolean,
        @SerialName("coo") @Serializable(LocationListSerializer::class) val coordinates: List<Location2?>? = null,
        @SerialName("get") val acquiring: Int = 0,
    )
}
