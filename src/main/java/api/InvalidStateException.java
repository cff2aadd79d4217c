package api;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Exception indicating that a provided state is invalid.
 */
public final class InvalidStateException extends IllegalStateException {
    public InvalidStateException(String message1, Throwable cause1) {
        super(message1, cause1);
    }

    public InvalidStateException(String message1) {
        this(message1, null);
    }

    // Each set bit in mask replaces the matching argument with null.
    public InvalidStateException(String message1, Throwable cause1, int mask, DefaultConstructorMarker marker) {
        // Mask 3 leaves neither message nor cause, and mask 2 keeps only the message.
        this((mask & 1) != 0 ? null : message1, (mask & 2) != 0 ? null : cause1);
    }
}
