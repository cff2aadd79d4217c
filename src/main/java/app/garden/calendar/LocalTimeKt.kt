@file:JvmName("LocalTimeKt")

package app.garden.calendar

import java.time.LocalTime

// Integer division drops seconds and nanos, so 10:30:59 gives 630.
fun LocalTime.minuteOfDay(): Int = toSecondOfDay() / 60

// Nanoseconds are not checked.
fun LocalTime.isMidnight(): Boolean = hour == 0 && minute == 0 && second == 0
