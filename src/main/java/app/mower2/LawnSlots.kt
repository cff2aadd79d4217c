package app.mower2

import java.time.Duration
import java.time.LocalTime

/** LawnSchedule.Slot's copy with named arguments, as the Kotlin screens call it. */
fun LawnSchedule.Slot.copy(
    startTime: LocalTime = this.startTime,
    duration: Duration = this.duration,
    reason: LawnSchedule.SlotReason = this.reason,
): LawnSchedule.Slot = copy(startTime, duration, reason)
