package app.lawn.list;

import E7.a_2;
import E7.l_2;

import F7.k_2;
import F7.t_2;

import app.resources.DrawableIds;

/**
 * List entry for a lawn feature with a title, icon, trailing resource id, info callback and
 * action.
 */
public final class LawnFeatureItem extends LawnItem {

    private final String id;
    private final int titleResId;
    private final int iconResId;
    private final int nextResId;
    private final l_2 info;
    private final a_2 action;

    public LawnFeatureItem(String id, int titleResId, int iconResId, int nextResId, l_2 info, a_2 action) {
        super(null);
        t_2.g(id, "id");
        t_2.g(info, "info");
        t_2.g(action, "action");
        this.id = id;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.nextResId = nextResId;
        this.info = info;
        this.action = action;
    }

    // Default-argument constructor: when mask has the 8 bit set, nextResId falls back to DrawableIds.drawableUP.
    public LawnFeatureItem(String id, int titleResId, int iconResId, int nextResId, l_2 info, a_2 action, int mask, k_2 marker) {
        // Bit 8 is 1 << 3, which matches nextResId as the fourth parameter. Other bits and marker
        // are ignored.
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

    public final l_2 getInfo() {
        return this.info;
    }

    public final a_2 getAction() {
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
            if (!t_2.b(this.id, otherItem.id)) {
                return false;
            } else if (this.titleResId != otherItem.titleResId) {
                return false;
            } else if (this.iconResId != otherItem.iconResId) {
                return false;
            } else if (this.nextResId != otherItem.nextResId) {
                return false;
            } else if (!t_2.b(this.info, otherItem.info)) {
                return false;
            } else {
                return t_2.b(this.action, otherItem.action);
            }
        }
    }

    @Override
    public int hashCode() {
        // All six fields feed the hash in equals order. info and action must be non-null because
        // their hashCode() is called directly.
        return ((((this.id.hashCode() * 31 + Integer.hashCode(this.titleResId)) * 31 + Integer.hashCode(this.iconResId)) * 31 + Integer.hashCode(this.nextResId)) * 31 + this.info.hashCode()) * 31 + this.action.hashCode();
    }

    @Override
    public String toString() {
        String itemId = this.id;
        int itemTitleResId = this.titleResId;
        int itemIconResId = this.iconResId;
        int itemNextResId = this.nextResId;
        l_2 itemInfo = this.info;
        a_2 itemAction = this.action;

        // Printed as LawnAdapterFeature rather than the class name.
        return "LawnAdapterFeature(id=" + itemId + ", titleResId=" + itemTitleResId + ", iconResId=" + itemIconResId + ", nextResId=" + itemNextResId + ", info=" + itemInfo + ", action=" + itemAction + ")";
    }
}
