package app.toolbar;

import E7.a_2;

import F7.t_2;

import app.button.ButtonConfig;

public final class ButtonConfigBuilder {
    private Integer icon;
    private a_2 action;
    private String title = "";
    private String subtitle = "";

    /**
     * Title and subtitle default to "". The action is applied only when one was set.
     */
    public final ButtonConfig build() {
        ButtonConfig buttonConfig = new ButtonConfig(this.title, this.subtitle, this.icon);
        a_2 action = this.action;
        if (action != null) {
            buttonConfig.setAction(action);
        }
        return buttonConfig;
    }

    public final void setAction(a_2 action) {
        this.action = action;
    }

    public final void setIcon(Integer icon) {
        this.icon = icon;
    }

    public final void setTitle(String title) {
        t_2.g(title, "<set-?>");
        this.title = title;
    }

    public final void setSubtitle(String subtitle) {
        t_2.g(subtitle, "<set-?>");
        this.subtitle = subtitle;
    }
}
