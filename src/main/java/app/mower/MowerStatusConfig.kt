package app.mower

import app.autolock.AutoLock
import app.cache2.BoolIntSerializer
import app.schedule.DaySchedule
import app.scheduler.Scheduler
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import positional.PositionalConfig

@Serializable
@SerialName("com.positecgroup.weed.command.mower.status.v0.MowerStatusConfig")
data class MowerStatusConfig(
    @SerialName("id")
    override val identifier: Int? = null,
    @SerialName("sn")
    val serialNumber: String? = null,

    @SerialName("tm")
    val time: String,
    @SerialName("dt")
    val date: String,
    @SerialName("lg")
    override val language: String,
    @SerialName("cmd")
    val commandIdentifier: Int,

    @SerialName("sc")
    override val scheduler: Scheduler,

    @SerialName("mz")
    val multiZone: List<Int>? = null,
    @SerialName("mzv")
    val multiZoneSequence: List<Int>? = null,
    @SerialName("mzk")
    val multiZoneKeeper: @Serializable(with = BoolIntSerializer::class) Boolean? = null,

    @SerialName("rd")
    override val rainDelay: Int,

    @SerialName("al")
    override val autoLock: AutoLock? = null,

    @SerialName("tq")
    override val torque: Int? = null,

    @SerialName("pos")
    val positional: PositionalConfig? = null,

    @SerialName("modules")
    override val modules: MowerModulesConfig = MowerModulesConfig(),
) : DaySchedule
