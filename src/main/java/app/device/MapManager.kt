package app.device

import app.garden.calendar.map
import app.mower2.FlowAdapter
import app.mower2.MapPlot
import app.mower2.MowerIoException

/** The current map: the user's active lawn map, as the session loads the maps from the cloud. */
class MapManager(private val manager: NotificationHandler) {

    /** The active map, kept up to date with the map list; a fetch loads the list again. */
    suspend fun loadMap(): FlowAdapter<MapPlot> {
        val session = manager.getInitializedInstance()
        val maps = session.loadMaps()
        // Maps read from the cache come without the session, which their loads go through.
        return FlowAdapter(maps.map { list -> (list.firstOrNull { it.value.active } ?: throw MowerIoException()).apply { handle(session) } }, maps)
    }
}
