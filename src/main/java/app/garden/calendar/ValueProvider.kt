package app.garden.calendar

/**
 * Implemented by enums that expose an integer value.
 */
interface ValueProvider {
    /**
     * Collected in entry order by serialValues.
     */
    val value: Int
}
