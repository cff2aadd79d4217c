/*
 * A passage error whose message names a zone number that is not recognised.
 */
package app.mower2;

public final class UnknownZoneException extends PassageException {

    private final int zone;

    public UnknownZoneException(int zone) {
        super("Unknown zone " + zone, null);
        this.zone = zone;
    }
}
