package app.toolbar

import app.button.ButtonConfig

class ComponentListBuilder {
    val items = mutableListOf<ButtonConfig>()

    /**
     * Runs block on a new ButtonConfigBuilder, then appends its build result. Items keep the order
     * of the addItem calls.
     */
    fun addItem(block: ButtonConfigBuilder.() -> Unit) {
        items.add(ButtonConfigBuilder().apply(block).build())
    }
}
