package app.mower2

import java.time.Instant
import lanlator.CellularState

/**
 * Where a cellular mower was at [instant] and how its geofence stood: as the cloud lists it (a
 * [CellularState], see [of]) or as the mower's own status shows it (CellularSource.snapshot).
 */
data class CacheMatch(
    val instant: Instant,
    val hasFence: Boolean,
    val geoFenceStatus: CellularSource.FenceStatus,
    val cellularMode: CellularSource.CellularMode?,
    val location: Location2?,
) {
    val timestamp: Instant get() = instant

    /** The same, as the cloud lists it. */
    val value: CellularState
        get() = CellularState(instant, hasFence, geoFenceStatus.toModel(), cellularMode?.toModel(), location)

    companion object {
        fun of(state: CellularState) = CacheMatch(
            instant = state.timestamp,
            hasFence = state.fenceEnabled,
            geoFenceStatus = state.status?.let { CellularSource.FenceStatus.fromModel(it) } ?: CellularSource.FenceStatus.UNKNOWN,
            cellularMode = state.mode?.let { CellularSource.CellularMode.fromModel(it) },
            location = state.position,
        )
    }
}
