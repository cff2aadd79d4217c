package app.mower2

import app.garden.calendar.getInstant

internal class FirmwareListLoader(private val manager: SessionManager) {

    /**
     * Each fetched station is wrapped with false and its own getInstant() timestamp.
     */
    suspend fun runWith(): List<BaseStation> =
        manager.getConnector().fetchStations().map { BaseStation(it, false, getInstant()) }
}
