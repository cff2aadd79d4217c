/*
 * Describes a one-time mowing run read from the mower status: a length in minutes and a config
 * override, presented through the SlotLimits interface.
 */
package app.scheduler2

import app.mower.status.ConfigOverride
import app.schedule.SlotLimits
import java.time.Duration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.positecgroup.weed.command.mower.status.v1.scheduler.OneTimeScheduler")
data class OneTimeScheduler(
    @SerialName("time")
    val dur: Int,
    @SerialName("cfg")
    val config: ConfigOverride,
) : SlotLimits {
    override fun getDuration(): Duration = Duration.ofMinutes(dur.toLong())
    /**
     * Both this and getZones return null when the override has no cut section.
     */
    override fun getEnabled() = config.cut?.border
    override fun getZones() = config.cut?.zones
}
