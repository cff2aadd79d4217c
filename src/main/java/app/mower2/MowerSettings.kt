package app.mower2

import app.cache2.EventHandler

/** A mower's lawn as its owner set it up: where it is, and the lawn's size (m²) and perimeter (m). */
class MowerSettings(
    val setupLocation: Location?,
    val lawnSize: Double?,
    val lawnPerimeter: Double?,
) : EventHandler {
    lateinit var weed: SessionManager
    lateinit var mower: Mower

    override fun handle(sessionManager: SessionManager) {
        weed = sessionManager
    }

    /** The lawn's area in m², null when not set. */
    fun lawnArea(): Double? = lawnSize
}
