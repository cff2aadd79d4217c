@file:JvmName("TimeWindows")

package app.mower2

import java.time.Duration
import java.time.LocalTime

/*
 * TimeRangesKt's functions as the Kotlin schedulers call them: top-level, typed, findFirstOverlap
 * on the list.
 */

fun durationBetween(startTime: LocalTime, endTime: LocalTime): Duration = TimeRangesKt.durationBetween(startTime, endTime)

fun validateWindow(window: TimeWindow) = TimeRangesKt.validateWindow(window)

/** The span two windows cover together (start, end) and whether they only touch; null when apart. */
@Suppress("UNCHECKED_CAST")
fun intersect(a: TimeWindow, b: TimeWindow): Triple<LocalTime, LocalTime, Boolean>? =
    TimeRangesKt.intersect(a, b) as Triple<LocalTime, LocalTime, Boolean>?

/** The first pair for which [build] gives a result, with the second part of that result. */
@Suppress("UNCHECKED_CAST")
fun <T, R> List<T>.findFirstOverlap(build: (T, T) -> Pair<*, R>?): Triple<T, T, R>? =
    TimeRangesKt.findFirstOverlap(this, build) as Triple<T, T, R>?
