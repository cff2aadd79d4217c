package app.mower.status

import app.cellular.CellularData
import app.digitalfence.DigitalFence
import app.headlight.Headlight
import app.heightadjustment.HeightAdjustment
import app.radiolink.RadioLink
import app.schedule.ScheduleLinks
import app.ultrasonic.Ultrasonic
import app.voicecontrol.VoiceControl
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Uses the same short keys as MowerModulesConfig; any absent key decodes to null.
 */
@Serializable
data class MowerModulesData(
    @SerialName("4G") override val cellular: CellularData? = null,
    @SerialName("DF") override val digitalFence: DigitalFence? = null,
    @SerialName("HL") override val headlight: Headlight? = null,
    @SerialName("EA") override val heightAdjustment: HeightAdjustment? = null,
    @SerialName("US") override val ultrasonic: Ultrasonic? = null,
) : ScheduleLinks {
    /** Not serialized; always null for this data block. */
    @Transient
    override val radioLink: RadioLink? = null

    /**
     * Like radioLink, kept out of the payload and always null, while still overriding the
     * ScheduleLinks member.
     */
    @Transient
    override val voiceControl: VoiceControl? = null
}
