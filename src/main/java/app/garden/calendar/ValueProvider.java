package app.garden.calendar;

/**
 * Implemented by enums that expose an integer value.
 */
public interface ValueProvider {
    /**
     * Collected in entry order by SerializationKt.serialValues.
     */
    int getValue();
}
