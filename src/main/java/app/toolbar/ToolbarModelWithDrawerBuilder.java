package app.toolbar;

import F7.t_2;

import app.resources.ColorIds;

public final class ToolbarModelWithDrawerBuilder {
    private ToolbarComponent left;
    private ToolbarComponent center;
    private ToolbarComponent right;
    private int toolbarColor;
    /**
     * Both colours start at ColorIds.toolbarDefault until the setters change them.
     */
    private int statusBarColor = toolbarColor = ColorIds.toolbarDefault;

    public final ToolbarModel build() {
        // Drawer is always null in models from this builder.
        return new ToolbarModel(this.center, this.left, this.right, null, this.toolbarColor, this.statusBarColor);
    }

    public final void setCenter(E7.l_2 block) {
        t_2.g(block, "block");
        this.center = DrawerBuilderKt.toolbarComponent(block);
    }

    public final void setLeft(E7.l_2 block) {
        t_2.g(block, "block");
        this.left = DrawerBuilderKt.toolbarComponent(block);
    }

    public final void setRight(E7.l_2 block) {
        t_2.g(block, "block");
        this.right = DrawerBuilderKt.toolbarComponent(block);
    }

    public final void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public final void setToolbarColor(int toolbarColor) {
        this.toolbarColor = toolbarColor;
    }
}
