/*
 * Describes a mower's status configuration as a kotlinx.serialization data class whose properties
 * are written under short keys such as "tz" or "sc". The five nullable properties default to null,
 * and because of EncodeDefault NEVER they are left out of the output while null. The "dnd" flag
 * goes through BoolIntSerializer. The class also acts as a DaySchedule, and each overridden getter
 * returns one stored property unchanged.
 */
package app.mower.status

import app.cache2.BoolIntSerializer
import app.multizone.MultiZoneConfig
import app.schedule.DaySchedule
import app.scheduler2.SchedulerConfig
import app.autolock.AutoLock
import cut.CutConfig
import docking.DockingConfig
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import lanlator.ActivityLogV1.RtkConfig
import app.vision.VisionConfig

/**
 * When decoding, every property without a default must be present, so only rtk, mz, dk, vis and
 * dnd may be absent.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.positecgroup.weed.command.mower.status.v1.MowerStatusConfig")
data class MowerStatusConfig(
    @SerialName("id")
    val identifier: Int,
    @SerialName("tz")
    val timezone: String,
    @SerialName("lg")
    val language: String,
    @SerialName("cmd")
    val commandIdentifier: Int,
    // Optional fields are only written when they are set
    @SerialName("rtk")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val rtk: RtkConfig? = null,
    @SerialName("sc")
    val scheduler: SchedulerConfig,
    @SerialName("mz")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val multiZone: MultiZoneConfig? = null,
    @SerialName("cut")
    val cut: CutConfig,
    @SerialName("rd")
    val rainDelay: Int,
    @SerialName("al")
    val autoLock: AutoLock,
    @SerialName("tq")
    val torque: Int,
    @SerialName("dk")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val docking: DockingConfig? = null,
    @SerialName("vis")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val vision: VisionConfig? = null,
    @SerialName("dnd")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @Serializable(with = BoolIntSerializer::class)
    val doNotDisturb: Boolean? = null,
    @SerialName("modules")
    val modules: MowerModulesConfig
) : DaySchedule {
    /**
     * The count is the stored identifier as is; nothing is counted.
     */
    override fun getCount(): Int =
        identifier

    override fun getDisplay(): AutoLock =
        autoLock

    /**
     * The priority is the stored rainDelay value, passed through unchanged.
     */
    override fun getPriority(): Int =
        rainDelay

    override fun getTimetable(): SchedulerConfig =
        scheduler

    override fun getBindings(): MowerModulesConfig =
        modules
}
