/*
 * A state error with a fixed message, used when the mower's status does not allow acquiring it.
 */
package app.mower2;

public final class MowerNotAcquirableException extends BaseStateException {
    public MowerNotAcquirableException() {
        super("Mower is in a status that does not allow acquiring", null);
    }
}
