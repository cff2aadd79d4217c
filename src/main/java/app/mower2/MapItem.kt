package app.mower2

import app.cache2.EventHandler
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * A layer of a lawn map ([source], as the API gives it) as the mower model hands it out: with its
 * [map] and the session, which it passes on to what it builds.
 */
abstract class MapItem(open val source: Any, val map: MapPlot, @Suppress("UNUSED_PARAMETER") marker: DefaultConstructorMarker?) :
    EventHandler {
    lateinit var weed: SessionManager

    override fun handle(sessionManager: SessionManager) {
        weed = sessionManager
    }
}

/** The map's base layer. */
abstract class MapFeature(source: Any, map: MapPlot, marker: DefaultConstructorMarker?) : MapItem(source, map, marker)

/** A layer with mowing settings of its own: a zone or an exclusion. */
abstract class BaseMetadata(source: Any, map: MapPlot, marker: DefaultConstructorMarker?) : MapItem(source, map, marker)
