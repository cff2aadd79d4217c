/*
 * Describes the toolbar's four slots, center, left, right and drawer, each a ToolbarComponent that
 * may be null, plus the toolbar and status bar colors. copy and copy$default build new models
 * instead of changing this one. equals and hashCode cover all six fields and rely on
 * ToolbarComponent's own equals and hashCode for the slots.
 */
package app.toolbar;

import kotlin.jvm.internal.Intrinsics;


public final class ToolbarModel {
    private final ToolbarComponent center;
    private final ToolbarComponent drawer;
    private final ToolbarComponent left;
    private final ToolbarComponent right;
    private int statusBarColor;
    private int toolbarColor;

    /**
     * Slots come in the order center, left, right, drawer, matching copy and the mask bits in
     * copy$default.
     */
    public ToolbarModel(ToolbarComponent center, ToolbarComponent left, ToolbarComponent right, ToolbarComponent drawer, int toolbarColor, int statusBarColor) {
        this.center = center;
        this.left = left;
        this.right = right;
        this.drawer = drawer;
        this.toolbarColor = toolbarColor;
        this.statusBarColor = statusBarColor;
    }

    public final ToolbarModel copy(ToolbarComponent center, ToolbarComponent left, ToolbarComponent right, ToolbarComponent drawer, int toolbarColor, int statusBarColor) {
        return new ToolbarModel(center, left, right, drawer, toolbarColor, statusBarColor);
    }

    public final ToolbarComponent getCenter() {
        return this.center;
    }

    public final ToolbarComponent getDrawer() {
        return this.drawer;
    }

    public final ToolbarComponent getLeft() {
        return this.left;
    }

    public final ToolbarComponent getRight() {
        return this.right;
    }

    public int hashCode() {
        ToolbarComponent center = this.center;
        // A null slot counts as 0, and fields are chained with factor 31 in the same order equals
        // checks them.
        int result = (center == null ? 0 : center.hashCode()) * 31;
        ToolbarComponent left = this.left;
        result = (result + (left == null ? 0 : left.hashCode())) * 31;
        ToolbarComponent right = this.right;
        result = (result + (right == null ? 0 : right.hashCode())) * 31;
        ToolbarComponent drawer = this.drawer;
        return ((((result + (drawer != null ? drawer.hashCode() : 0)) * 31) + Integer.hashCode(this.toolbarColor)) * 31) + Integer.hashCode(this.statusBarColor);
    }

    public String toString() {
        return "ToolbarModel(center=" + this.center + ", left=" + this.left + ", right=" + this.right + ", drawer=" + this.drawer + ", toolbarColor=" + this.toolbarColor + ", statusBarColor=" + this.statusBarColor + ")";
    }

    /**
     * Mask bits: 1 center, 2 left, 4 right, 8 drawer, 16 toolbarColor, 32 statusBarColor. A set
     * bit keeps the current value, so mask 59 (all but 4) replaces only the right slot.
     */
    public static ToolbarModel copy$default(ToolbarModel toolbarModel, ToolbarComponent center, ToolbarComponent left, ToolbarComponent right, ToolbarComponent drawer, int toolbarColor, int statusBarColor, int mask, Object marker) {
        if ((mask & 1) != 0) {
            center = toolbarModel.center;
        }
        if ((mask & 2) != 0) {
            left = toolbarModel.left;
        }
        if ((mask & 4) != 0) {
            right = toolbarModel.right;
        }
        if ((mask & 8) != 0) {
            drawer = toolbarModel.drawer;
        }
        if ((mask & 16) != 0) {
            toolbarColor = toolbarModel.toolbarColor;
        }
        if ((mask & 32) != 0) {
            statusBarColor = toolbarModel.statusBarColor;
        }
        return toolbarModel.copy(center, left, right, drawer, toolbarColor, statusBarColor);
    }

    public final int getStatusBarColor() {
        return this.statusBarColor;
    }

    public final int getToolbarColor() {
        return this.toolbarColor;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ToolbarModel)) {
            return false;
        }
        ToolbarModel toolbarModel = (ToolbarModel) o;
        // The first differing field returns false; slots compare through areEqual, so two null
        // slots match.
        if (!Intrinsics.areEqual(this.center, toolbarModel.center) || !Intrinsics.areEqual(this.left, toolbarModel.left) || !Intrinsics.areEqual(this.right, toolbarModel.right) || !Intrinsics.areEqual(this.drawer, toolbarModel.drawer) || this.toolbarColor != toolbarModel.toolbarColor || this.statusBarColor != toolbarModel.statusBarColor) {
            return false;
        }
        return true;
    }
}
