package app.status.data

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Statistics data (b = blade, d = distance, wt = uptime, bl = boundary length).
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class Statistics(
   @SerialName("b")
   val blade: Int,
   @SerialName("d")
   val distance: Int,
   @SerialName("wt")
   val uptime: Int,
   // Only written when present
   @SerialName("bl")
   @EncodeDefault(EncodeDefault.Mode.NEVER)
   val boundaryLength: Int? = null,
)
