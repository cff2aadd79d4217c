package positional

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A GPS mower's positional state (`pos` in a V0 status): for fast docking and the boundary, how
 * many seconds until the point being taken is stored (0 when none).
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class PositionalData(
    @SerialName("dock") @EncodeDefault(EncodeDefault.Mode.NEVER) val fastDocking: TimeOffset? = null,
    @SerialName("border") @EncodeDefault(EncodeDefault.Mode.NEVER) val boundary: Boundary? = null,
) {
    @Serializable
    data class TimeOffset(@SerialName("offset") val seconds: Int)

    @Serializable
    data class Boundary(val offset: Int)
}
