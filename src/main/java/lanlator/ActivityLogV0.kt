package lanlator

import app.scheduler.Scheduler
import app.cache2.InstantSerializer
import app.mower2.Mower
import app.status.state.MowerError
import app.status.state.MowerState
import common.Protocol
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Version 0 activity log: what a V0 mower reported (its wired zones and the zone it was in)
 * when the entry was logged, in the mower's local time.
 */
@Serializable
data class ActivityLogV0(
    @Serializable(InstantSerializer::class) val timestamp: Instant,
    val protocol: Protocol = Protocol.V0,
    override val payload: Payload,
) : ActivityLog {
    /** The time the mower gave, read in its own zone (the system's when it has none). */
    override fun toInstant(mower: Mower): Instant =
        DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss").withZone(mower.zoneId ?: ZoneId.systemDefault())
            .parse("${payload.config.date} ${payload.config.time}", Instant::from)

    @Serializable
    data class Payload(
        @SerialName("cfg") override val config: Config,
        @SerialName("dat") override val data: Data,
    ) : ActivityLog.ActivityEntry

    /** [zoneLayout]: where each wired zone starts; [zoneOrder]: the zone of each tenth of the mowing. */
    @Serializable
    data class Config(
        @SerialName("tm") val time: String,
        @SerialName("dt") val date: String,
        @SerialName("sc") val scheduler: Scheduler? = null,
        @SerialName("mz") val zoneLayout: List<Int>? = null,
        @SerialName("mzv") val zoneOrder: List<Int>? = null,
        @SerialName("mzk") @Serializable(app.cache2.BoolIntSerializer::class) val zoneSettings: Boolean? = null,
    ) : ActivityLog.Flag {
        // null without a schedule, else true when the schedule is off or snoozed
        override val wifi: Boolean?
            get() = scheduler?.let { it.mode != Scheduler.ScheduleMode.ENABLED.value || (it.snooze ?: 0) > 0 }
    }

    /** [zoneIndex]: which tenth of the zone order the mower was mowing. */
    @Serializable
    data class Data(
        @SerialName("ls") override val lastStatus: MowerState,
        @SerialName("le") override val lastError: MowerError,
        @SerialName("bt") override val battery: ActivityLog.BatteryInfo,
        @SerialName("lz") val zoneIndex: Int? = null,
        @SerialName("modules") override val modules: ActivityLog.ModulesData = ActivityLog.ModulesData(),
    ) : ActivityLog.ActivityDetails
}
