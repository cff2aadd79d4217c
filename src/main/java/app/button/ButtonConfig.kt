package app.button

import app.toolbar.ToolbarItem

/**
 * One entry of a button list (the drawer's menu): its title, subtitle, icon and what a tap does.
 * The title also keys the entry.
 */
class ButtonConfig(val title: String, val subtitle: String, val icon: Int?) : ToolbarItem {
    var action: (() -> Unit)? = null

    override fun getKey(): Any = title
}
