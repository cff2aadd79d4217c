/*
 * Collects a toolbar's left, center and right items and its two colours, then build passes them to
 * ToolbarModel. Each slot holds one FragmentNavMenus.buildMenu result that a later call for the
 * same slot replaces. The ToolbarCalls extensions left, start and setLeftAction all end up in
 * setLeft.
 */
package app.toolbar

import app.resources.ColorIds

class ToolbarModelWithDrawerBuilder {
    private var left: ToolbarComponent? = null
    private var center: ToolbarComponent? = null
    private var right: ToolbarComponent? = null

    /**
     * Both colours start at ColorIds.toolbarDefault until the setters change them.
     */
    private var toolbarColor = ColorIds.toolbarDefault
    private var statusBarColor = ColorIds.toolbarDefault

    // Drawer is always null in models from this builder.
    fun build() = ToolbarModel(center, left, right, null, toolbarColor, statusBarColor)

    fun setCenter(block: ToolbarItemBuilder.() -> Unit) {
        center = FragmentNavMenus.buildMenu(block)
    }

    /**
     * A second call drops the first left item, because left keeps only the latest built component.
     */
    fun setLeft(block: ToolbarItemBuilder.() -> Unit) {
        left = FragmentNavMenus.buildMenu(block)
    }

    fun setRight(block: ToolbarItemBuilder.() -> Unit) {
        right = FragmentNavMenus.buildMenu(block)
    }

    /**
     * Delegates to setCenter, so both names have the same effect.
     */
    fun center(block: ToolbarItemBuilder.() -> Unit) = setCenter(block)

    /**
     * Delegates to setRight, so both names have the same effect.
     */
    fun right(block: ToolbarItemBuilder.() -> Unit) = setRight(block)

    fun setStatusBarColor(statusBarColor: Int) {
        this.statusBarColor = statusBarColor
    }

    fun setToolbarColor(toolbarColor: Int) {
        this.toolbarColor = toolbarColor
    }
}
