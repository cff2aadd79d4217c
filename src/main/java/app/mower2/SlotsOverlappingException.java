/*
 * Slot error with the fixed message "Slots overlapping". It carries the pair of clashing slots,
 * which must not be null, and a single slot that the constructor does not null-check.
 */
package app.mower2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class SlotsOverlappingException extends SlotException {
    private final TimeWindow slot;
    private final Pair slots;

    public SlotsOverlappingException(Pair slots, TimeWindow slot) {
        super("Slots overlapping", null);
        Intrinsics.checkNotNullParameter(slots, "slots");

        this.slots = slots;
        this.slot = slot;
    }

    public final Pair getSlots() {
        return this.slots;
    }

    public final TimeWindow getSlot() {
        return this.slot;
    }
}
