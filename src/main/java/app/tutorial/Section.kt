package app.tutorial

import ui.adapter.ViewFactory

/**
 * A pairing tutorial: the slides shown while a mower is being paired. It travels between screens
 * in a bundle, so it is an enum (Serializable). No product's slides are known yet: EMPTY, with
 * none, is the only tutorial.
 */
enum class Section(val slides: List<ViewFactory>) {
    EMPTY(emptyList()),
}
