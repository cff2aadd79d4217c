/*
 * Checks how StateWrapper turns one combination of mower status, error, battery status,
 * maintenance flag, schedule flag and cellular mode with geofence status into the RobotState it
 * exposes. Each assertion builds a fresh wrapper through state, changing one or two inputs from a
 * quiet default, so every expected value shows which single input wins over the others.
 */
package app.mower2

import app.battery.BatteryInfo
import app.cellular.CellularData
import app.status.state.MowerError
import app.status.state.MowerState
import org.junit.Assert.assertEquals
import org.junit.Test

/** The state the dashboard shows follows from what the mower reports (status, error, battery, theft geofence). */
class StateRulesTest {
    /**
     * Defaults are no error, battery OK, no maintenance, schedule enabled and no cellular data.
     * The last two constructor arguments stay fixed at 0 and false, so no case here depends on
     * them.
     */
    private fun state(
        status: MowerState,
        error: MowerError = MowerError.NO_ERROR,
        battery: BatteryInfo.Status = BatteryInfo.Status.OK,
        maintenance: Boolean = false,
        scheduleDisabled: Boolean = false,
        cellular: Pair<CellularData.Mode?, CellularData.GeoFence.GeoFenceStatus>? = null,
    ) = StateWrapper(status, error, battery, maintenance, scheduleDisabled, cellular, 0, false).state

    @Test
    fun homeDependsOnRainBatteryAndSchedule() {
        assertEquals(RobotState.HOME, state(MowerState.HOME))
        // A RAINING error at home reads as a rain delay, not as an error state.
        assertEquals(RobotState.RAIN_DELAY, state(MowerState.HOME, MowerError.RAINING))
        assertEquals(RobotState.CHARGING, state(MowerState.HOME, battery = BatteryInfo.Status.CHARGING))
        // Maintenance masks charging: the same charging mower at home reads HOME once maintenance
        // is set.
        assertEquals(RobotState.HOME, state(MowerState.HOME, battery = BatteryInfo.Status.CHARGING, maintenance = true))
        assertEquals(RobotState.SCHEDULE_DISABLED, state(MowerState.HOME, scheduleDisabled = true))
    }

    @Test
    fun workErrorsAndTheftAreTold() {
        assertEquals(RobotState.MOWING, state(MowerState.GRASS_CUTTING))
        assertEquals(RobotState.GOING_HOME, state(MowerState.GOING_HOME))
        assertEquals(RobotState.PAUSE, state(MowerState.PAUSE))
        assertEquals(RobotState.MOWING_BORDER, state(MowerState.FOLLOW_BORDER_BORDER_CUT))
        // The LIFTED error overrides the GRASS_CUTTING status.
        assertEquals(RobotState.LIFTED, state(MowerState.GRASS_CUTTING, MowerError.LIFTED))
        assertEquals(RobotState.LOCKED, state(MowerState.HOME, MowerError.LOCKED))
        // A battery ERROR gives its own state, while a CHARGING battery gives CHARGING.
        assertEquals(RobotState.BATTERY_CHARGE_ERROR, state(MowerState.HOME, battery = BatteryInfo.Status.ERROR))
        // STOLEN mode with the mower outside its geofence wins even though the status is HOME.
        assertEquals(RobotState.STOLEN, state(MowerState.HOME, cellular = CellularData.Mode.STOLEN to CellularData.GeoFence.GeoFenceStatus.OUTSIDE))
    }
}
