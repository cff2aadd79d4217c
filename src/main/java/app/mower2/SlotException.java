/*
 * Abstract IllegalStateException base for time-slot errors; subclasses pass a fixed message and
 * keep the offending slots.
 */
package app.mower2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SlotException extends IllegalStateException {
    public /* synthetic */ SlotException(String message, DefaultConstructorMarker marker) {
        this(message);
    }

    private SlotException(String message) {
        super(message);
    }
}
