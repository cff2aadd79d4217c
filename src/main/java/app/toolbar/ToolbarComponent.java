/*
 * Immutable value for one toolbar slot: text, optional icon, an active flag, optional click
 * action, and toolbar and status bar colors. copy builds a new instance; copy$default takes each
 * unflagged argument as given and fills each flagged one from the existing instance, while the
 * masked constructor fills flagged ones with defaults instead. equals and hashCode cover all six
 * fields, the action compared by its own equals.
 */
package app.toolbar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;



import app.resources.ColorIds;

public final class ToolbarComponent {
    private final Function0 action;
    private final boolean active;
    private final Integer icon;
    private final int statusBarColor;
    private final String text;
    private final int toolbarColor;

    public ToolbarComponent(String text, Integer icon, boolean active, Function0 action, int toolbarColor, int statusBarColor) {
        // Null text throws here, while icon and action may be null.
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.icon = icon;
        this.active = active;
        this.action = action;
        this.toolbarColor = toolbarColor;
        this.statusBarColor = statusBarColor;
    }

    /**
     * Mask bits: 1 text, 2 icon, 4 active, 8 action, 16 toolbarColor, 32 statusBarColor. A set bit
     * keeps the current value, so mask 62 (every bit but 1) changes only the text.
     */
    public static ToolbarComponent copy$default(ToolbarComponent toolbarComponent, String text, Integer icon, boolean active, Function0 action, int toolbarColor, int statusBarColor, int mask, Object marker) {
        if ((mask & 1) != 0) {
            text = toolbarComponent.text;
        }
        if ((mask & 2) != 0) {
            icon = toolbarComponent.icon;
        }
        if ((mask & 4) != 0) {
            active = toolbarComponent.active;
        }
        if ((mask & 8) != 0) {
            action = toolbarComponent.action;
        }
        if ((mask & 16) != 0) {
            toolbarColor = toolbarComponent.toolbarColor;
        }
        if ((mask & 32) != 0) {
            statusBarColor = toolbarComponent.statusBarColor;
        }
        return toolbarComponent.copy(text, icon, active, action, toolbarColor, statusBarColor);
    }

    public final ToolbarComponent copy(String text, Integer icon, boolean active, Function0 action, int toolbarColor, int statusBarColor) {
        Intrinsics.checkNotNullParameter(text, "text");
        return new ToolbarComponent(text, icon, active, action, toolbarColor, statusBarColor);
    }

    public final Function0 getAction() {
        return this.action;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final Integer getIcon() {
        return this.icon;
    }

    public final String getText() {
        return this.text;
    }

    public int hashCode() {
        // Chains each field with factor 31 in the same order as equals; a null icon or action
        // counts as 0.
        int result = ((this.text.hashCode() * 31) + (this.icon == null ? 0 : this.icon.hashCode())) * 31;
        int i = (result + Boolean.hashCode(this.active)) * 31;
        Function0 action = this.action;
        return ((((i + (action != null ? action.hashCode() : 0)) * 31) + Integer.hashCode(this.toolbarColor)) * 31) + Integer.hashCode(this.statusBarColor);
    }

    public String toString() {
        return "ToolbarComponent(text=" + this.text + ", icon=" + this.icon + ", active=" + this.active + ", action=" + this.action + ", toolbarColor=" + this.toolbarColor + ", statusBarColor=" + this.statusBarColor + ")";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ToolbarComponent)) {
            return false;
        }
        ToolbarComponent toolbarComponent = (ToolbarComponent) o;
        // Ints and the boolean compare with ==, the rest through areEqual, which accepts nulls.
        if (Intrinsics.areEqual(this.text, toolbarComponent.text) && Intrinsics.areEqual(this.icon, toolbarComponent.icon) && this.active == toolbarComponent.active && Intrinsics.areEqual(this.action, toolbarComponent.action) && this.toolbarColor == toolbarComponent.toolbarColor && this.statusBarColor == toolbarComponent.statusBarColor) {
            return true;
        }
        return false;
    }

    /**
     * A set mask bit picks the default: empty text, null icon, active true, null action,
     * ColorIds.componentDefault for both colors. Mask 48, as used by ToolbarItemBuilder, replaces
     * only the two colors.
     */
    public ToolbarComponent(String text, Integer icon, boolean active, Function0 action, int toolbarColor, int statusBarColor, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : text, (mask & 2) != 0 ? null : icon, (mask & 4) != 0 ? true : active, (mask & 8) != 0 ? null : action, (mask & 16) != 0 ? ColorIds.componentDefault : toolbarColor, (mask & 32) != 0 ? ColorIds.componentDefault : statusBarColor);
    }
}
