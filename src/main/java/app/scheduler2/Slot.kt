/*
 * Stores one schedule entry under the one-letter keys the mower uses, and the enabled flag is
 * encoded through the flag serializer. startsAt counts minutes since midnight, and duration also
 * counts minutes.
 */
package app.scheduler2

import app.garden.calendar.Weekday
import app.mower.status.ConfigOverride
import app.cache2.BoolIntSerializer as FlagSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.positecgroup.weed.command.mower.status.v1.scheduler.Slot")
data class Slot(
    @SerialName("e")
    @Serializable(with = FlagSerializer::class)
    val enabled: Boolean,
    @SerialName("d")
    val day: Weekday,
    @SerialName("s")
    val startsAt: Int,
    @SerialName("t")
    val duration: Int,
    @SerialName("cfg")
    val config: ConfigOverride,
)
