/*
 * Concrete StatusRuntimeException that carries a message and a cause.
 */
package app.mower2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class StatusException extends StatusRuntimeException {
    public StatusException(String message, Throwable cause) {
        super(message, cause, null);
    }

    /**
     * Bit 1 of i replaces str with null and bit 2 replaces th with null, so i = 3 nulls both.
     */
    public StatusException(String str, Throwable th, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : th);
    }
}
