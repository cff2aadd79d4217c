package api;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Exception indicating that a state was not as expected.
 */
public final class UnexpectedStateException extends IllegalStateException {
    public UnexpectedStateException(String message, Throwable cause) {
        super(message, cause);
    }

    public UnexpectedStateException(String message) {
        this(message, null);
    }

    // Each set bit in i replaces the matching argument with null.
    public UnexpectedStateException(String str, Throwable th, int i, DefaultConstructorMarker marker) {
        // Mask 3 leaves neither message nor cause, and mask 2 keeps only the message.
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : th);
    }
}
