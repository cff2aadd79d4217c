package app.toolbar;

import F7.t_2;

import app.resources.DrawableIds;

import java.util.ArrayList;
import java.util.List;

public final class ToolbarBuilder {
    private boolean enabled;
    /**
     * Starts at DrawableIds.drawerDefault.
     */
    private int defaultColor = DrawableIds.drawerDefault;
    private final List items = new ArrayList<>();

    public final DrawerComponent build() {
        return new DrawerComponent(this.defaultColor, this.items, this.enabled);
    }

    /**
     * The block runs only when condition is true. Its items are appended after earlier ones, in
     * call order.
     */
    public final void addItems(boolean condition, E7.l_2 block) {
        t_2.g(block, "block");
        if (condition) {
            List list = this.items;
            ComponentListBuilder componentListBuilder = new ComponentListBuilder();
            block.m(componentListBuilder);
            list.addAll(componentListBuilder.getItems());
        }
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
