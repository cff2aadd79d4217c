/*
 * Immutable header entry for a block of time slots: an id, an enabled flag, a title resource id
 * and an icon resource id, with value-based equals, hashCode and toString over all four. Only id
 * is null-checked, because the other fields are primitives.
 */
package app.lawn.list;

import kotlin.jvm.internal.Intrinsics;

public final class TimeSlotHeaderItem extends TimeSlotItem {

    private final String id;
    private final boolean enabled;
    private final int titleResId;
    private final int iconResId;

    public TimeSlotHeaderItem(String id, boolean enabled, int titleResId, int iconResId) {
        super(null);
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.enabled = enabled;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
    }

    @Override
    public String getId() {
        return this.id;
    }

    /**
     * TimeSlotHeaderViewHolder uses this flag only to set the header's opacity.
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public final int getTitleResId() {
        return this.titleResId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TimeSlotHeaderItem)) {
            return false;
        } else {
            TimeSlotHeaderItem otherItem = (TimeSlotHeaderItem)other;
            if (!Intrinsics.areEqual(this.id, otherItem.id)) {
                return false;
            } else if (this.enabled != otherItem.enabled) {
                return false;
            } else if (this.titleResId != otherItem.titleResId) {
                return false;
            } else {
                return this.iconResId == otherItem.iconResId;
            }
        }
    }

    @Override
    public int hashCode() {
        // Example: with an id hashing to 0, enabled true (1231), titleResId 1 and iconResId 2, the
        // result is ((1231)*31 + 1)*31 + 2 = 1183024.
        return (((this.id.hashCode() * 31 + Boolean.hashCode(enabled)) * 31 + Integer.hashCode(titleResId)) * 31) + Integer.hashCode(this.iconResId);
    }

    @Override
    public String toString() {
        return "TimeSlotHeaderItem(id=" + this.id + ", enabled=" + this.enabled + ", titleResId=" + this.titleResId + ", iconResId=" + this.iconResId + ")";
    }
}
