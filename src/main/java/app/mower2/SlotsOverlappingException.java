package app.mower2;

import F7.Intrinsics;
import o7.s_2;

public final class SlotsOverlappingException extends SlotException {
    private final TimeWindow slot;
    private final s_2 slots;

    /**
     * slots must not be null. The single slot that clashes may be null.
     */
    public SlotsOverlappingException(s_2 slots, TimeWindow slot) {
        super("Slots overlapping", null);
        Intrinsics.checkNotNullParameter(slots, "slots");

        this.slots = slots;
        this.slot = slot;
    }

    public final s_2 getSlots() {
        return this.slots;
    }

    public final TimeWindow getSlot() {
        return this.slot;
    }
}
