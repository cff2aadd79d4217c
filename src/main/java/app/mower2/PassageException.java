package app.mower2;

/**
 * A multi-zone set-up (zones, their order and shares, the passages between them) that the mower
 * cannot take; the subclasses tell what is wrong with it.
 */
public abstract class PassageException extends IllegalArgumentException {
    protected PassageException(String message, Throwable cause) {
        super(message, cause);
    }
}
