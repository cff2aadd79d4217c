package app.mower.status

import app.cellular.CellularConfig
import app.digitalfence.DigitalFenceConfig
import app.headlight.HeadlightConfig
import app.heightadjustment.HeightAdjustmentConfig
import app.schedule.ScheduleBindings
import app.ultrasonic.UltrasonicConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire keys are short codes shared with MowerModulesData; a module whose key is absent decodes to
 * null, so every module is optional.
 */
@Serializable
data class MowerModulesConfig(
    @SerialName("4G") override val cellular: CellularConfig? = null,
    @SerialName("DF") override val digitalFence: DigitalFenceConfig? = null,
    @SerialName("HL") override val headlight: HeadlightConfig? = null,
    @SerialName("EA") override val heightAdjustment: HeightAdjustmentConfig? = null,
    @SerialName("US") override val ultrasonic: UltrasonicConfig? = null,
) : ScheduleBindings
