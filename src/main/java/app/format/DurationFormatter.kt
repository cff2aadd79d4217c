package app.format

import app.garden.calendar.Weekday
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

/**
 * Names of the days that schedules are laid out by, in the phone's language.
 */
object DurationFormatter {
    /** The full name of [day], e.g. "Monday". */
    @JvmStatic
    fun format(day: Weekday): String =
        DayOfWeek.valueOf(day.name).getDisplayName(TextStyle.FULL, Locale.getDefault())
}
