/*
 * Serializable rain sensor reading that uses short JSON keys, defaulting to dry with a zero timer.
 */
package app.status.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Rain sensor data (s = status, cnt = timer).
 */
@Serializable
data class RainSensor(
   @SerialName("s")
   val status: Int = RainState.DRY.value,
   @SerialName("cnt")
   val timer: Int = 0,
) {
   /**
    * The integer stored in status maps to these constants through value.
    */
   enum class RainState(
      val value: Int,
   ) {
      DRY(0),
      WET(1),
   }
}
