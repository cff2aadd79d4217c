/*
 * Slot error for a window whose start time equals its end; it keeps the offending slot, which must
 * not be null.
 */
package app.mower2;

import kotlin.jvm.internal.Intrinsics;

public final class StartEqualsEndTimeException extends SlotException {
    private final TimeWindow slot;

    public StartEqualsEndTimeException(TimeWindow slot) {
        super("Start time equals to end time", null);
        Intrinsics.checkNotNullParameter(slot, "slot");

        this.slot = slot;
    }
}
