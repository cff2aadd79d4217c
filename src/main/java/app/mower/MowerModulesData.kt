/*
 * Decodes and encodes a group of optional mower module payloads under short serial keys, and
 * exposes each one through the ScheduleLinks getters. Each getter returns its stored property as
 * is, so a module missing from the input reads back as null.
 */
package app.mower

import app.cellular.CellularData
import app.digitalfence.DigitalFence
import app.headlight.Headlight
import app.height.HeightAdjustment
import app.radio.RadioLink
import app.schedule.ScheduleLinks
import app.ultrasonic.Ultrasonic
import app.voice.VoiceControl
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Optional mower modules; absent keys decode as null and null values are not encoded.
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class MowerModulesData(
    @SerialName("4G") @EncodeDefault(EncodeDefault.Mode.NEVER)
    val cellular: CellularData? = null,
    @SerialName("DF") @EncodeDefault(EncodeDefault.Mode.NEVER)
    val digitalFence: DigitalFence? = null,
    @SerialName("HL") @EncodeDefault(EncodeDefault.Mode.NEVER)
    val headlight: Headlight? = null,
    @SerialName("EA") @EncodeDefault(EncodeDefault.Mode.NEVER)
    val heightAdjustment: HeightAdjustment? = null,
    @SerialName("RL") @EncodeDefault(EncodeDefault.Mode.NEVER)
    val radioLink: RadioLink? = null,
    @SerialName("US") @EncodeDefault(EncodeDefault.Mode.NEVER)
    val ultrasonic: Ultrasonic? = null,
    @SerialName("VC") @EncodeDefault(EncodeDefault.Mode.NEVER)
    val voiceControl: VoiceControl? = null

) :ScheduleLinks {
    /**
     * The empty companion still lets extension functions target MowerModulesData.Companion, next
     * to the serializer() that the plugin generates.
     */
    companion object {}
    /**
     * Getters pair with modules by code, not by name: this one returns the "DF" module.
     */
    override fun getDefaults(): DigitalFence? {
        return digitalFence
    }

    /**
     * Returns the "HL" module, or null when that key was absent.
     */
    override fun getLimits(): Headlight? {
        return headlight
    }

    override fun getCalendar(): HeightAdjustment? {
        return heightAdjustment
    }

    /**
     * Returns the "4G" cellular module.
     */
    override fun getTiming(): CellularData? {
        return cellular
    }

    override fun getRules(): Ultrasonic? {
        return ultrasonic
    }

    /**
     * Returns the "RL" module.
     */
    override fun getSpans(): RadioLink? {
        return radioLink
    }

    override fun getWindows(): VoiceControl? {
        return voiceControl
    }


}
