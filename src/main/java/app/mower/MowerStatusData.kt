package app.mower

import app.battery.BatteryInfo
import app.cache2.BoolIntSerializer as BooleanFlagSerializer
import app.cache2.Either
import app.cache2.BackwardCompatibleVersionSerializer
import app.status.state.MowerState as BottomSheetHelper
import app.connection.ConnectionType as ConnectivityInfo
import app.status.state.MowerError as ErrorInfo
import app.status.data.RainSensor
import app.status.data.Statistics
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import positional.PositionalData

/**
 * Status snapshot reported by a mower, serialized with short field keys.
 */
@Serializable
@SerialName("com.positecgroup.weed.command.mower.status.v0.MowerStatusData")
data class MowerStatusData(
    @SerialName("mac")
    override val macAddress: String,
    @SerialName("fw")
    @Serializable(with = BackwardCompatibleVersionSerializer::class)
    override val firmwareVersion: Either<String, Double>,
    @SerialName("fwb")
    override val firmwareBuildNumber: Int? = null,
    @SerialName("ls")
    override val lastStatus: BottomSheetHelper,
    @SerialName("le")
    override val lastError: ErrorInfo,
    @SerialName("conn")
    override val connectivity: ConnectivityInfo? = null,
    @SerialName("bt")
    override val battery: BatteryInfo,
    @SerialName("st")
    override val statistics: Statistics,
    @SerialName("act")
    @Serializable(with = BooleanFlagSerializer::class)
    override val activated: Boolean? = null,
    @SerialName("rsi")
    override val signalStrength: Int,
    @SerialName("lk")
    @Serializable(with = BooleanFlagSerializer::class)
    override val locked: Boolean? = null,
    @SerialName("tr")
    @Serializable(with = BooleanFlagSerializer::class)
    override val trunkOpened: Boolean? = null,
    @SerialName("lz")
    val zoneIndex: Int? = null,
    @SerialName("rain")
    override val rainSensor: RainSensor? = null,
    @SerialName("pos")
    val positional: PositionalData? = null,
    @SerialName("modules")
    override val modules: MowerModulesData = MowerModulesData()
) : app.status.MowerStatus
