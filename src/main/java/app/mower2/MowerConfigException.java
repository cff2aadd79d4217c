package app.mower2;

/**
 * A configuration the mower's model cannot take (zone count, zone shares, charging stations); the
 * subclasses tell which.
 */
public abstract class MowerConfigException extends IllegalArgumentException {
    protected MowerConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
