package app.mower2;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base for errors in the passages between a mower's zones. Subclasses pass the marker.
 */
public abstract class PassageException extends IllegalStateException {
    public PassageException(String message, DefaultConstructorMarker marker) {
        super(message);
    }
}
