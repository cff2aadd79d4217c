package app.mower2

@Suppress("OPT_IN_USAGE")
class MatchesCriteria(
    private val enabled: Boolean?,
    private val count: Int?,
    private val zones: List<*>?
) {
    /**
     * A null criterion matches anything. The inner status is the boundary.
     */
    suspend fun runWith(status: MowerStatus2): Boolean =
        status.mapController.createGpsBoundary().let { status ->
            (this.enabled == null || status.isTrainingDone == this.enabled) &&
                    (this.count == null || status.cornerIndex == this.count) &&
                    (this.zones == null || matchesZoneList(status.corners, this.zones))
        }
}

/** Whether the corners the mower reports are the ones looked for, in order. */
private fun matchesZoneList(corners: List<Location2?>, zones: List<*>) = corners == zones
