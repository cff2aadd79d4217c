package app.status

import app.battery.BatteryInfo
import app.cache2.Either
import app.connection.ConnectionType
import app.schedule.ScheduleLinks
import app.status.data.RainSensor
import app.status.data.Statistics
import app.status.state.MowerError
import app.status.state.MowerState

/**
 * What a mower reports of itself (`dat`), in both protocol versions. The firmware version is a
 * text or a number, as [app.cache2.BackwardCompatibleVersionSerializer] reads it.
 */
interface MowerStatus {
    val macAddress: String?
    val firmwareVersion: Either<String, Double>
    val firmwareBuildNumber: Int?
    val lastStatus: MowerState
    val lastError: MowerError
    val connectivity: ConnectionType?
    val battery: BatteryInfo
    val statistics: Statistics
    val activated: Boolean?
    val signalStrength: Int
    val locked: Boolean?
    val trunkOpened: Boolean?
    val rainSensor: RainSensor?
    val modules: ScheduleLinks
}
