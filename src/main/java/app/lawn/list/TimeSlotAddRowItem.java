/*
 * Immutable entry for the row that adds a time slot: an id, an enabled flag, a label resource id
 * and a no-argument action. id and action are null-checked on construction, and equals, hashCode
 * and toString span all four fields.
 */
package app.lawn.list;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class TimeSlotAddRowItem extends TimeSlotItem {

    private final String id;
    private final boolean enabled;
    private final int labelResId;
    private final Function0 action;
    

    public TimeSlotAddRowItem(String id, boolean enabled, int labelResId, Function0 action) {
        super(null);
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(action, "action");
        this.id = id;
        this.enabled = enabled;
        this.labelResId = labelResId;
        this.action = action;
    }

    @Override
    public String getId() {
        return this.id;
    }

    public final Function0 getAction() {
        return this.action;
    }


    /**
     * TimeSlotAddViewHolder reads this flag to choose the row's opacity and whether clicks are
     * wired at all.
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    public final int getLabelResId() {
        return this.labelResId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TimeSlotAddRowItem)) {
            return false;
        } else {
            TimeSlotAddRowItem otherItem = (TimeSlotAddRowItem)other;
            if (!Intrinsics.areEqual(this.id, otherItem.id)) {
                return false;
            } else if (this.enabled != otherItem.enabled) {
                return false;
            } else if (this.labelResId != otherItem.labelResId) {
                return false;
            } else {
                // The action is compared through the function objects' own equals, so the items
                // match only if that equals accepts both callbacks.
                return Intrinsics.areEqual(this.action, otherItem.action);
            }
        }
    }

    @Override
    public int hashCode() {
        int hash = this.id.hashCode() * 31;

        // Booleans hash to 1231 for true and 1237 for false, and enabled is multiplied by 31*31.
        // Flipping enabled therefore shifts the result by 6*961 = 5766, wrapping on overflow.
        return (((hash + Boolean.hashCode(enabled)) * 31 + Integer.hashCode(labelResId)) * 31) + this.action.hashCode();
    }

    @Override
    public String toString() {
        String itemId = this.id;
        boolean itemEnabled = this.enabled;
        int itemLabelResId = this.labelResId;
        Function0 itemAction = this.action;
        return "TimeSlotAddRowItem(id=" + itemId + ", enabled=" + itemEnabled + ", labelResId=" + itemLabelResId + ", action=" + itemAction + ")";
    }
}
