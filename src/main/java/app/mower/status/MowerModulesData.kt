/*
 * Mirrors the configuration class for live module data: the same five keyed, nullable blocks are
 * decoded and served through ScheduleLinks, each accessor paired with the same module as in the
 * config. Two extra accessors read fields that are never decoded or encoded.
 */
package app.mower.status

import app.cellular.CellularData
import app.digitalfence.DigitalFence
import app.headlight.Headlight
import app.height.HeightAdjustment
import app.radio.RadioLink
import app.schedule.ScheduleLinks
import app.ultrasonic.Ultrasonic
import app.voice.VoiceControl
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class MowerModulesData(
    @SerialName("4G") val cellular: CellularData? = null,
    @SerialName("DF") val digitalFence: DigitalFence? = null,
    @SerialName("HL") val headlight: Headlight? = null,
    @SerialName("EA") val heightAdjustment: HeightAdjustment? = null,
    @SerialName("US") val ultrasonic: Ultrasonic? = null,
) : ScheduleLinks {
    /** Not serialized; always null for this data block. */
    @Transient
    val radioLink: RadioLink? = null

    /**
     * Like radioLink, this has no constructor parameter, so it stays null on every instance.
     */
    @Transient
    val voiceControl: VoiceControl? = null

    override fun getDefaults() = digitalFence
    override fun getLimits() = headlight
    override fun getCalendar() = heightAdjustment
    override fun getTiming() = cellular
    override fun getRules() = ultrasonic
    override fun getSpans() = radioLink
    override fun getWindows() = voiceControl
}
