package app.schedule

/** The slots ordered by day, then start time, then duration (SlotListKt.sortedSlots). */
@Suppress("UNCHECKED_CAST")
fun List<Timetable.Slot>.sortedSlots(): List<Timetable.Slot> = SlotListKt.sortedSlots(this) as List<Timetable.Slot>
