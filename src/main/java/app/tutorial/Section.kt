package app.tutorial

import com.elnerel.mission.R
import ui.adapter.ImageTextCell
import ui.adapter.ViewFactory

/**
 * A pairing tutorial: the slides shown while a mower is being paired. It travels between screens
 * in a bundle, so it is an enum (Serializable). EMPTY has none.
 */
enum class Section(val slides: List<ViewFactory>) {
    EMPTY(emptyList()),

    /** Readying a mower that joins the home Wi-Fi network. */
    WIFI(
        listOf(
            ImageTextCell(R.drawable.ic_home, R.string.tutorial_wifi_station),
            ImageTextCell(R.drawable.ic_signal_wifi_4_bar_24, R.string.tutorial_wifi_network),
        ),
    ),
}
