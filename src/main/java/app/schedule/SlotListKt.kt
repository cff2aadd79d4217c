package app.schedule

/**
 * Returns a new list sorted by day, then start time, then duration; ties keep input order.
 */
fun List<Timetable.Slot>.sortedSlots(): List<Timetable.Slot> =
    sortedWith(compareBy({ it.day }, { it.startsAt }, { it.duration }))
