package app.toolbar

import app.resources.DrawableIds

class ToolbarBuilder {
    private var enabled = false

    /**
     * Starts at DrawableIds.drawerDefault.
     */
    private val defaultColor = DrawableIds.drawerDefault
    private val items = mutableListOf<ToolbarItem>()

    fun build() = DrawerComponent(defaultColor, items, enabled)

    /**
     * The block runs only when condition is true. Its items are appended after earlier ones, in
     * call order.
     */
    fun addItems(condition: Boolean, block: ComponentListBuilder.() -> Unit) {
        if (condition) {
            items.addAll(ComponentListBuilder().apply(block).items)
        }
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
