/*
 * Holds the optional configuration block for each of a mower's modules, each under a short
 * serialized key, and serves them to schedule code through the ScheduleBindings accessors. A key
 * missing from the input leaves its module null.
 */
package app.mower.status

import app.cellular.CellularConfig
import app.digitalfence.DigitalFenceConfig
import app.headlight.HeadlightConfig
import app.height.HeightAdjustmentConfig
import app.schedule.ScheduleBindings
import app.ultrasonic.UltrasonicConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MowerModulesConfig(
    @SerialName("4G") val cellular: CellularConfig? = null,
    @SerialName("DF") val digitalFence: DigitalFenceConfig? = null,
    @SerialName("HL") val headlight: HeadlightConfig? = null,
    @SerialName("EA") val heightAdjustment: HeightAdjustmentConfig? = null,
    @SerialName("US") val ultrasonic: UltrasonicConfig? = null,
) : ScheduleBindings {
    /**
     * Accessors follow the code, not their names: defaults returns the digital fence block, and
     * each other accessor returns the block shown.
     */
    override fun getDefaults() = digitalFence
    override fun getLimits() = headlight
    override fun getCalendar() = heightAdjustment
    override fun getTiming() = cellular
    override fun getRules() = ultrasonic
}
