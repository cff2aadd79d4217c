package app.garden.calendar

import android.util.Log

/** Logs a warning when [condition] is false, and goes on: a fault worth seeing, not worth failing for. */
fun softAssert(condition: Boolean) {
    if (!condition) Log.w("softAssert", "Assertion failed", IllegalStateException())
}
