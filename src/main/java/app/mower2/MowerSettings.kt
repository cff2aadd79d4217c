package app.mower2

import app.cache2.EventHandler
import app.garden.calendar.defaultJson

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

    /** Uploads the lawn's map (its outline as measured) to the mower's record in the cloud. */
    suspend fun updateLawnMap(map: LawnMap) =
        weed.connector.mowerApi().setMower(mower.value).setMap(defaultJson.encodeToString(LawnMap.serializer(), map)).execute()
}
