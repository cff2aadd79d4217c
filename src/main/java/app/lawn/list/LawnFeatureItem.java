/*
 * Immutable list entry for one feature row: a string id, resource ids for a title, an icon and a
 * trailing "next" icon, a one-argument info callback and a no-argument action. Both constructors
 * end in the six-argument one, which null-checks id, info and action before storing them. equals,
 * hashCode and toString cover all six fields, so two items match only when every field, callbacks
 * included, compares equal.
 */
package app.lawn.list;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.resources.DrawableIds;

/**
 * Answers LawnItem's abstract getId with the stored id string.
 */
public final class LawnFeatureItem extends LawnItem {

    private final String id;
    private final int titleResId;
    private final int iconResId;
    private final int nextResId;
    private final Function1 info;
    private final Function0 action;

    public LawnFeatureItem(String id, int titleResId, int iconResId, int nextResId, Function1 info, Function0 action) {
        // The base constructor ignores its marker argument, so null is passed.
        super(null);
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(info, "info");
        Intrinsics.checkNotNullParameter(action, "action");
        this.id = id;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.nextResId = nextResId;
        this.info = info;
        this.action = action;
    }

    // Default-argument constructor: when mask has the 8 bit set, nextResId falls back to DrawableIds.drawableUP.
    public LawnFeatureItem(String id, int titleResId, int iconResId, int nextResId, Function1 info, Function0 action, int mask, DefaultConstructorMarker marker) {
        // Only the 8 bit is read. Example: mask 8 stores DrawableIds.drawableUP whatever nextResId
        // was passed, and mask 0 keeps the given nextResId. Other bits change nothing.
        this(id, titleResId, iconResId, (mask & 8) != 0 ? DrawableIds.drawableUP : nextResId, info, action);
    }

    @Override
    public String getId() {
        return this.id;
    }

    public final int getTitleResId() {
        return this.titleResId;
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public final int getNextResId() {
        return this.nextResId;
    }

    public final Function1 getInfo() {
        return this.info;
    }

    public final Function0 getAction() {
        return this.action;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LawnFeatureItem)) {
            return false;
        } else {
            LawnFeatureItem otherItem = (LawnFeatureItem)other;
            // Fields are compared in declaration order, and the first difference returns false.
            // The two callbacks at the end match only when their own equals says so.
            if (!Intrinsics.areEqual(this.id, otherItem.id)) {
                return false;
            } else if (this.titleResId != otherItem.titleResId) {
                return false;
            } else if (this.iconResId != otherItem.iconResId) {
                return false;
            } else if (this.nextResId != otherItem.nextResId) {
                return false;
            } else if (!Intrinsics.areEqual(this.info, otherItem.info)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.action, otherItem.action);
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier fold over all six fields in order, and int overflow wraps silently.
        // Example: if every other part hashed to 0 and titleResId were 2, the result would be
        // 2*31^4 = 1847042.
        return ((((this.id.hashCode() * 31 + Integer.hashCode(this.titleResId)) * 31 + Integer.hashCode(this.iconResId)) * 31 + Integer.hashCode(this.nextResId)) * 31 + this.info.hashCode()) * 31 + this.action.hashCode();
    }

    @Override
    public String toString() {
        String itemId = this.id;
        int itemTitleResId = this.titleResId;
        int itemIconResId = this.iconResId;
        int itemNextResId = this.nextResId;
        Function1 itemInfo = this.info;
        Function0 itemAction = this.action;

        // The text starts with LawnAdapterFeature, not the class name, so log searches must use
        // that prefix.
        return "LawnAdapterFeature(id=" + itemId + ", titleResId=" + itemTitleResId + ", iconResId=" + itemIconResId + ", nextResId=" + itemNextResId + ", info=" + itemInfo + ", action=" + itemAction + ")";
    }
}
