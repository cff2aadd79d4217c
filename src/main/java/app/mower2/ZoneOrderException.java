/*
 * A passage error for a zone that does not start after the previous zone; its message lists both
 * numbers.
 */
package app.mower2;

public final class ZoneOrderException extends PassageException {
    private final int zone;
    private final int previousZone;

    public ZoneOrderException(int zone, int previousZone) {
        super("Zone starts before or with previous zone (" + zone + ", " + previousZone + ")", null);
        this.zone = zone;
        this.previousZone = previousZone;
    }
}
