/*
 * Holds a mower's status settings as a kotlinx.serialization data class whose short wire keys,
 * such as "tm" or "rd", map to readable properties, and exposes some of them through the
 * DaySchedule getters.
 */
package app.mower

import app.autolock.AutoLock
import app.cache2.BoolIntSerializer
import app.schedule.DaySchedule
import app.scheduler.Scheduler
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import positional.PositionalConfig

/**
 * Fields without defaults (time, date, language, commandIdentifier, scheduler, rainDelay) must be
 * present when decoding; absent ones fall back to null or a default-constructed
 * MowerModulesConfig.
 */
@Serializable
@SerialName("com.positecgroup.weed.command.mower.status.v0.MowerStatusConfig")
data class MowerStatusConfig(
    @SerialName("id")
    val identifier: Int? = null,
    @SerialName("sn")
    val serialNumber: String? = null,

    @SerialName("tm")
    val time: String,
    @SerialName("dt")
    val date: String,
    @SerialName("lg")
    val language: String,
    @SerialName("cmd")
    val commandIdentifier: Int,

    @SerialName("sc")
    val scheduler: Scheduler,

    @SerialName("mz")
    val multiZone: List<Int>? = null,
    @SerialName("mzv")
    val multiZoneSequence: List<Int>? = null,
    @SerialName("mzk")
    val multiZoneKeeper: @Serializable(with = BoolIntSerializer::class) Boolean? = null,

    @SerialName("rd")
    val rainDelay: Int,

    @SerialName("al")
    val autoLock: AutoLock? = null,

    @SerialName("tq")
    val torque: Int? = null,

    @SerialName("pos")
    val positional: PositionalConfig? = null,

    @SerialName("modules")
    val modules: MowerModulesConfig = MowerModulesConfig(),
) : DaySchedule {
    /**
     * Returns identifier as is, so callers get null whenever the input had no "id" key.
     */
    override fun getCount() = identifier
    override fun getDisplay() = autoLock
    override fun getPriority() = rainDelay
    override fun getTimetable() = scheduler
    override fun getBindings() = modules
}
