/*
 * A passage error with a fixed message, used when zone training never began.
 */
package app.mower2;

public final class ZoneTrainingNotBegunException extends PassageException {

    public ZoneTrainingNotBegunException() {
        super("Zone Training never begun", null);
    }
}
