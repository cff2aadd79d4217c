/*
 * Mutable builder that collects text, icon, an active flag and an action, and turns them into a
 * ToolbarComponent on build. It starts with empty text, active true, and a null icon and action.
 */
package app.toolbar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;



public final class ToolbarItemBuilder {
    private Integer icon;
    private Function0 action;
    private String text = "";
    private boolean active = true;

    public final Function0 getAction() {
        return action;
    }

    public final void setAction(Function0 action) {
        this.action = action;
    }

    public final ToolbarComponent build() {
        // Mask 48 is 16 + 32, so the 0 colors are swapped for ColorIds.componentDefault while the
        // four builder values are used as set.
        return new ToolbarComponent(this.text, this.icon, this.active, this.action, 0, 0, 48, null);
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final Integer getIcon() {
        return icon;
    }

    public final void setIcon(Integer icon) {
        this.icon = icon;
    }

    public final String getText() {
        return this.text;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final void setText(String text) {
        // Null text throws here, so the text handed to ToolbarComponent is never null.
        Intrinsics.checkNotNullParameter(text, "<set-?>");
        this.text = text;
    }
}
