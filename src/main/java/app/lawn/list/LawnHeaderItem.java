/*
 * Immutable section-header entry holding a string id and a title resource id, with value-based
 * equals, hashCode and toString over both fields.
 */
package app.lawn.list;

import kotlin.jvm.internal.Intrinsics;

public final class LawnHeaderItem extends LawnItem {

    private final String id;
    private final int titleResId;

    public LawnHeaderItem(String id, int titleResId) {
        super(null);
        // Only id is checked; a null id throws here rather than later in hashCode.
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.titleResId = titleResId;
    }

    @Override
    public String getId() {
        return this.id;
    }

    public final int getTitleResId() {
        return this.titleResId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LawnHeaderItem)) {
            return false;
        } else {
            LawnHeaderItem otherItem = (LawnHeaderItem)other;
            if (!Intrinsics.areEqual(this.id, otherItem.id)) {
                return false;
            } else {
                return this.titleResId == otherItem.titleResId;
            }
        }
    }

    @Override
    public int hashCode() {
        // Example: id "a" hashes to 97, so with titleResId 5 the result is 97*31 + 5 = 3012.
        return this.id.hashCode() * 31 + Integer.hashCode(this.titleResId);
    }

    @Override
    public String toString() {
        String itemId = this.id;
        int itemTitleResId = this.titleResId;
        // The printed prefix is LawnAdapterHeader rather than the class name.
        return "LawnAdapterHeader(id=" + itemId + ", titleResId=" + itemTitleResId + ")";
    }
}
