package lanlator

import app.cache2.BoolIntSerializer
import app.cache2.InstantSerializer
import app.mower2.Mower
import app.scheduler.Scheduler
import common.Protocol
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.status.state.MowerError as LastError
import app.status.state.MowerState as LastStatus

/**
 * Version 0 activity log: one status of a V0 mower as the cloud logged it, its config (`cfg`:
 * local date and time, schedule, wired zones) and data (`dat`).
 */
@Serializable
@SerialName("com.positecgroup.weed.api.lanlator.ActivityLogV0")
data class ActivityLogV0(
    @Serializable(InstantSerializer::class) val timestamp: Instant,
    val protocol: Protocol = Protocol.V0,
    override val payload: Payload,
) : ActivityLog {
    /** The mower's local date and time of the entry, in the mower's time zone. */
    override fun toInstant(mower: Mower): Instant =
        DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss").withZone(mower.zoneId ?: ZoneId.systemDefault())
            .parse("${payload.config.date} ${payload.config.time}", Instant::from)

    @Serializable
    data class Payload(
        @SerialName("cfg") override val config: Config,
        @SerialName("dat") override val data: Data,
    ) : ActivityLog.ActivityEntry

    @Serializable
    data class Config(
        @SerialName("tm") val time: String,
        @SerialName("dt") val date: String,
        @SerialName("sc") val scheduler: Scheduler? = null,
        @SerialName("mz") val multiZone: List<Int>? = null,
        @SerialName("mzv") val multiZoneSequence: List<Int>? = null,
        @SerialName("mzk") @Serializable(BoolIntSerializer::class) val multiZoneKeeper: Boolean? = null,
    ) : ActivityLog.Flag {
        /** null without a schedule, else whether it is disabled or snoozed. */
        override val wifi: Boolean?
            get() = scheduler?.let { it.isActive || (it.length ?: 0) > 0 }
    }

    @Serializable
    data class Data(
        @SerialName("ls") override val lastStatus: LastStatus,
        @SerialName("le") override val lastError: LastError,
        @SerialName("bt") override val battery: ActivityLog.BatteryInfo,
        @SerialName("lz") val zoneIndex: Int? = null,
        override val modules: ActivityLog.ModulesData = ActivityLog.ModulesData(),
    ) : ActivityLog.ActivityDetails
}
