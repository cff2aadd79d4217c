package app.garden.calendar

/** Returns a list of length exactly [size], either through padding or truncating [this]. */
fun <T> List<T?>.takeOrPad(size: Int, padding: T): List<T> =
    // A null element is padded just like a missing one, so [a, null] padded to size 3 with
    // p gives [a, p, p].
    (0 until size).map { getOrNull(it) ?: padding }
