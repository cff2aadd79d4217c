package app.scheduler2

import app.schedule.Timetable
import app.schedule.sortedSlots
import app.cache2.BoolIntSerializer
import java.time.Duration
import java.time.LocalTime
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * once and freq are left out of the encoded form while null, so an absent field decodes to null.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.positecgroup.weed.command.mower.status.v1.scheduler.SchedulerConfig")
data class SchedulerConfig(
    @Serializable(with = BoolIntSerializer::class)
    val enabled: Boolean,
    @SerialName("paused")
    val snooze: Int,
    @SerialName("slots")
    val s: List<Slot>,
    @SerialName("once")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val oneTime: OneTimeScheduler? = null,
    @SerialName("freq")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val frequency: Int? = null,
) : Timetable {
    override fun isEnabled(): Boolean = true

    // Not part of the serialized form
    @Transient
    private var version: Int = 0

    /**
     * Slots that are empty after mapping are dropped, and the rest are ordered by sortedSlots. A
     * missing zone list becomes an empty list, not null. Example: startsAt 390 becomes 06:30.
     * LocalTime.ofSecondOfDay throws for negative values or values of 1440 and above.
     */
    override fun getSlots(): List<Timetable.Slot> =
        s.map { slot ->
            Timetable.Slot(
                slot.enabled,
                slot.day,
                // startsAt is given in minutes since midnight
                LocalTime.ofSecondOfDay(slot.startsAt.toLong() * 60),
                Duration.ofMinutes(slot.duration.toLong()),
                slot.config.cut?.border,
                slot.config.cut?.zones ?: emptyList<Int>()
            )
        }.filterNot { it.isEmpty() }.sortedSlots()

    override fun getLimits(): OneTimeScheduler? =
        oneTime


    override fun isActive() = !enabled

    override fun getVersion(): Int {
        return version
    }

    /**
     * The length reported here is the serialized "paused" value.
     */
    override fun getLength(): Int {
        return snooze
    }
}
