/*
 * Holds one mower status snapshot as an immutable record that kotlinx.serialization maps to and
 * from short JSON keys such as "tm", "fw" and "bt". It implements MowerStatus, so code holding
 * that interface reads the overridden fields. The identifier, timestamp, head, shutdown, camera,
 * RFID, RTK, scheduler, multi-zone and cut fields are reachable only through this concrete class.
 * Properties without a default must be present when decoding, or decoding fails.
 */
package app.mower.status

import app.battery.BatteryInfo
import app.cache2.BoolIntSerializer as BooleanSerializer
import app.cache2.Either
import app.cache2.BackwardCompatibleVersionSerializer
import app.cache2.UuidSerializer
import camera.data.CameraData
import cut.CutData
import app.multizone.MultiZoneSlotData
import rfid.RfidData
import rtk.RtkData
import app.scheduler2.SchedulerData
import app.status.MowerStatus
import app.status.data.RainSensor
import app.status.data.Statistics
import app.connection.ConnectionType as ConnectivityType
import app.status.state.MowerError
import app.status.state.MowerState
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.UUID

/**
 * The opt-in is required because EncodeDefault is experimental serialization API. Each nullable
 * property defaulting to null is marked Mode.NEVER, so its key is left out of the output while it
 * is null, and a missing key decodes back to null. For example, a status with no camera writes no
 * "cam" key. The UUID, the firmware Either and the Boolean flags go through the named custom
 * serializers rather than the built-in ones.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
public data class MowerStatusData(
    @SerialName("uuid")
    @Serializable(with = UuidSerializer::class)
    public val uuid: UUID,
    @SerialName("tm")
    public val timestamp: String,
    @SerialName("mac")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    public override val macAddress: String? = null,
    @SerialName("fw")
    @Serializable(with = BackwardCompatibleVersionSerializer::class)
    public override val firmwareVersion: Either<String, Double>,
    @SerialName("fwb")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    public override val firmwareBuildNumber: Int? = null,
    @SerialName("ls")
    public override val lastStatus: MowerState,
    @SerialName("le")
    public override val lastError: MowerError,
    @SerialName("conn")
    public override val connectivity: ConnectivityType,
    @SerialName("bt")
    public override val battery: BatteryInfo,
    @SerialName("head")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    public val head: Head? = null,
    @SerialName("st")
    public override val statistics: Statistics,
    @SerialName("act")
    @Serializable(with = BooleanSerializer::class)
    public override val activated: Boolean,
    @SerialName("rsi")
    public override val signalStrength: Int,
    @SerialName("lk")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @Serializable(with = BooleanSerializer::class)
    public override val locked: Boolean? = null,
    @SerialName("tr")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @Serializable(with = BooleanSerializer::class)
    public override val trunkOpened: Boolean? = null,
    @SerialName("rain")
    public override val rainSensor: RainSensor,
    @SerialName("sh")
    public val shutdown: Shutdown,
    @SerialName("cam")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    public val camera: CameraData? = null,
    @SerialName("rfid")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    public val rfid: RfidData? = null,
    @SerialName("rtk")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    public val rtk: RtkData? = null,
    @SerialName("sc")
    public val scheduler: SchedulerData,
    @SerialName("mz")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    public val multiZone: List<MultiZoneSlotData>? = null,
    @SerialName("cut")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    public val cut: CutData? = null,
    @SerialName("modules")
    public override val modules: MowerModulesData
) : MowerStatus
