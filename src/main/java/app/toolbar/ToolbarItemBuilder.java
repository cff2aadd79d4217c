package app.toolbar;

import E7.a_2;

import F7.t_2;

public final class ToolbarItemBuilder {
    private Integer icon;
    private a_2 action;
    private String text = "";
    /**
     * Items are active unless set otherwise.
     */
    private boolean active = true;

    public final void setAction(a_2 action) {
        this.action = action;
    }

    public final ToolbarComponent build() {
        // Mask 48 is 16 plus 32, so both colours become ColorIds.componentDefault and the passed
        // zeros are ignored.
        return new ToolbarComponent(this.text, this.icon, this.active, this.action, 0, 0, 48, null);
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setIcon(Integer icon) {
        this.icon = icon;
    }

    public final void setText(String text) {
        t_2.g(text, "<set-?>");
        this.text = text;
    }
}
