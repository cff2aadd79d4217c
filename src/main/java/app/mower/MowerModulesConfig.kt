/*
 * Serializable module configuration whose five optional sections map to short serial keys such as
 * "4G" and "DF". It exposes those sections through the ScheduleBindings getters. A null section is
 * left out when encoding, and a missing key decodes to null.
 */
package app.mower

import app.cellular.CellularConfig
import app.digitalfence.DigitalFenceConfig
import app.headlight.HeadlightConfig
import app.height.HeightAdjustmentConfig
import app.schedule.ScheduleBindings
import app.ultrasonic.UltrasonicConfig
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * EncodeDefault belongs to the experimental serialization API, so the opt-in is needed. With
 * Mode.NEVER, a field still at its null default is not written.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.positecgroup.weed.command.mower.status.v0.MowerModulesConfig")
public data class MowerModulesConfig(
    @SerialName("4G") @EncodeDefault(EncodeDefault.Mode.NEVER) val cellular: CellularConfig? = null,
    @SerialName("DF") @EncodeDefault(EncodeDefault.Mode.NEVER) val digitalFence: DigitalFenceConfig? = null,
    @SerialName("HL") @EncodeDefault(EncodeDefault.Mode.NEVER) val headlight: HeadlightConfig? = null,
    @SerialName("EA") @EncodeDefault(EncodeDefault.Mode.NEVER) val heightAdjustment: HeightAdjustmentConfig? = null,
    @SerialName("US") @EncodeDefault(EncodeDefault.Mode.NEVER) val ultrasonic: UltrasonicConfig? = null,
) : ScheduleBindings {
    /**
     * Each getter returns one module field as it stands, so it yields null when that section was
     * absent from the payload.
     */
    override fun getDefaults() = digitalFence
    override fun getLimits() = headlight
    override fun getCalendar() = heightAdjustment
    override fun getTiming() = cellular
    override fun getRules() = ultrasonic
}
