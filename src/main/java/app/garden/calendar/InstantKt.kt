package app.garden.calendar

import java.time.Instant

private var instant: Instant? = null

/**
 * Returns the configured instant if one is set, otherwise the current instant.
 */
fun instant(): Instant {
    // When unset, now() is read fresh on every call, so two calls may differ.
    return instant ?: Instant.now()
}
