/*
 * Collects a title, subtitle, icon and optional action through setters and turns them into a new
 * ButtonConfig on each build call. Title and subtitle start empty and reject null, while the icon
 * may stay null.
 */
package app.toolbar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;



import app.button.ButtonConfig;

public final class ButtonConfigBuilder {
    private Integer icon;
    private Function0 action;
    private String title = "";
    private String subtitle = "";

    public final ButtonConfig build() {
        ButtonConfig buttonConfig = new ButtonConfig(this.title, this.subtitle, this.icon);
        Function0 action = this.action;
        // setAction is called only when an action was given, so a config built without one keeps
        // whatever action ButtonConfig starts with.
        if (action != null) {
            buttonConfig.setAction(action);
        }
        return buttonConfig;
    }

    public final void setAction(Function0 action) {
        this.action = action;
    }

    public final void setIcon(Integer icon) {
        this.icon = icon;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setSubtitle(String subtitle) {
        Intrinsics.checkNotNullParameter(subtitle, "<set-?>");
        this.subtitle = subtitle;
    }
}
