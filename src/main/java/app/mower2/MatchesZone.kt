/*
 * Accepts a status only when its map controller yields a scheduler whose built zone configuration
 * matches the expected one, either in full or by zones alone, depending on the mower's capability.
 */
package app.mower2

import app.mower2.MowerScheduler.Value as ZoneConfig
import app.mower2.MowerScheduler as ZoneTask

class MatchesZone(private val mower: Mower, private val zoneConfig: ZoneConfig) {
    suspend fun runWith(status: MowerStatus2): Boolean {
        val scheduler = status.mapController.createZoneTask()
        // Any task that is not a scheduler never matches.
        return if (scheduler !is ZoneTask) false
        else if (mower.supportsCapability(FeatureFlag.MULTI_ZONE_PERCENTAGES))
            // Percentage-capable lanlator need full config equality; others compare only zones.
            scheduler.buildZoneConfig() == zoneConfig
        else
            scheduler.buildZoneConfig().matchesZones(zoneConfig)
    }
}
