/*
 * Turns each device registered through the connector into a BaseStation flagged false and stamped
 * with getInstant().
 */
package app.mower2

import app.garden.calendar.instant as getInstant

internal class FirmwareListLoader(private val manager: SessionManager) {

    suspend fun runWith(): List<BaseStation> =
        manager.connector.registerDevice().map { BaseStation(it, false, getInstant()) }
}
