package app.head.status

import app.battery.BatteryInfo
import app.cache2.UuidSerializer
import app.connection.ConnectionType as ConnectivityInfo
import app.status.state.MowerError as ErrorInfo
import app.status.state.MowerState as StatusInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import rtk.RtkData
import java.util.UUID

/**
 * Data model for a head status message.
 */
@Serializable
data class HeadStatusData(
    @Serializable(with = UuidSerializer::class)
    @SerialName("uuid")
    val uuid: UUID,

    @SerialName("tm")
    val timestamp: String,

    @SerialName("fw")
    val firmwareVersion: String,

    @SerialName("bt")
    val battery: BatteryInfo,

    @SerialName("ls")
    val lastStatus: StatusInfo,

    @SerialName("le")
    val lastError: ErrorInfo,

    @SerialName("conn")
    val connectivity: ConnectivityInfo,

    @SerialName("rsi")
    val signalStrength: Int,

    @SerialName("rtk")
    val rtk: RtkData? = null,

    @SerialName("modules")
    val modules: HeadModulesData = HeadModulesData(),
)
