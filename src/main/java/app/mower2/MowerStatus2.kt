package app.mower2

import app.cache2.CachedValue
import command.response.MowerStatusResponse
import command.response.MowerStatusV0Response
import command.response.MowerStatusV1Response
import app.status.state.MowerError as ErrorCode
import app.status.state.MowerState as RobotStatus
import app.status.data.RainSensor
import java.time.Instant
import kotlin.reflect.KClass

class MowerStatus2(val value: MowerStatusResponse, cached: Boolean, cachedAt: Instant) : CachedValue(cached, cachedAt), ItemHolder {

    /**
     * Computed once at construction: zone version, then " - ", then firmware version; non-V1
     * responses or a missing zone give the firmware part alone.
     */
    val summary = buildString {
        zone?.let {
            append(SemanticVersion.of(it.firmwareVersion, it.firmwareBuildNumber).toString())
            append(" - ")
        }
        append(SemanticVersion.of(value.data.firmwareVersion, value.data.firmwareBuildNumber).toString())
    }

    /**
     * mower and weed must be set before operation, mapController or any check below is used; the
     * lazy values capture them on first access, so a later reassignment is not seen.
     */
    lateinit var mower: Mower
    override fun getItem() = mower

    val status by lazy { createStatus() }
    val lastUpdate get() = value.receivedAt ?: value.parseReceivedAt(mower)
    val state get() = value.data.lastStatus
    val mapController by lazy { createController() }
    val operation by lazy { createOperation() }
    val zone get() = (value as? MowerStatusV1Response)?.data?.head
    val stats get() = Pair(value.data.modules, value.config.bindings)
    val mowerState get() = status.state

    /**
     * Returns true, if the mower is either moving inside the area or in the border
     */
    fun isMowing(): Boolean {
        // Below 5 percent battery never counts as mowing, whatever the state.
        if (operation.battery.charge < 5) return false
        return with(mowerState) {
            (this == RobotState.MOWING
                    || this == RobotState.MOWING_BORDER
                    || this == RobotState.PAUSE
                    || this == RobotState.SEARCHING_BORDER
                    || this == RobotState.FOLLOW_BORDER_TRAINING
                    || this == RobotState.ZONE_SEARCH
                    || (mower.supportsCapability(FeatureFlag.SAFE_GO_HOME) && this == RobotState.GOING_HOME))
        }
    }

    /**
     * Returns true, if the mower supports safe go home and the mower is moving inside the area or in the border
     */
    fun isSafeMowing(): Boolean {
        return mower.supportsCapability(FeatureFlag.SAFE_GO_HOME) && isMowing()
    }

    fun isHomeReady(): Boolean {
        if (operation.battery.charge < 10) return false
        // PAUSE needs only 10 percent, the other states need 30; a battery at 20 is ready in PAUSE
        // but not in HOME.
        if (mowerState == RobotState.PAUSE) return true
        return (mowerState == RobotState.HOME || mowerState == RobotState.SCHEDULE_DISABLED || (mowerState == RobotState.CHARGING && status.originalError == ErrorCode.NO_ERROR) || isInRainDelay()) && operation.battery.charge >= 30
    }

    fun isMowingOrBorder(): Boolean {
        // Searching the border and going home count only while no error is reported.
        return mowerState == RobotState.MOWING || (status.originalError == ErrorCode.NO_ERROR && (status.originalStatus in listOf(RobotStatus.SEARCHING_BORDER, RobotStatus.GOING_HOME))) || isFollowingBorderPaused()
    }

    fun isFollowingBorderPaused(): Boolean {
        return (
                mower.supportsCapability(FeatureFlag.PAUSE_OVER_BORDER) &&
                        status.originalError == ErrorCode.NO_ERROR &&
                        status.originalStatus in listOf(
                    RobotStatus.FOLLOW_BORDER,
                    RobotStatus.FOLLOW_BORDER_GOING_HOME,
                    RobotStatus.FOLLOW_BORDER_AREA_TRAINING,
                    RobotStatus.FOLLOW_BORDER_BORDER_CUT,
                    RobotStatus.FOLLOW_BORDER_AREA_SEARCH
                )
                )
    }

    private fun createStatus(): StateWrapper {
        // The theft geofence (cellular mode and fence state) and the camera's error count too; a
        // paused or disabled schedule keeps a mower at home from reading as ready.
        val cellular = value.data.modules.timing?.let { Pair(it.mode, it.geoFence?.status) }
        // Responses that are not V1, or lack a camera, report the UNKNOWN camera code.
        val display = (value as? MowerStatusV1Response)?.data?.camera?.error
            ?: CameraStatus.CameraError.UNKNOWN.code
        return StateWrapper(
            value.data.lastStatus,
            value.data.lastError,
            value.data.battery.status,
            value.data.battery.maintenanceCharge,
            value.config.timetable.isActive,
            cellular,
            display,
            false,
        )
    }

    private fun createOperation() = MowerStatus(mower, value).apply {
        weed = this@MowerStatus2.weed
    }

    private fun createController() = TaskFactory(weed, mower, value)

    lateinit var weed: SessionManager

    override fun handle(sessionManager: SessionManager) {
        weed = sessionManager
    }

    /**
     * Unlike User, equality includes cachedAt.
     */
    override fun equals(other: Any?) = other is MowerStatus2 && value == other.value && cachedAt == other.cachedAt
    override fun hashCode() = value.hashCode() * 31 + cachedAt.hashCode()
    override fun toString() = "MowerStatus(value=${value},cached=${isPermanent},cachedAt=$cachedAt)"

    private fun isInRainDelay(): Boolean {
        // Counts only with RAIN_DELAY_START, in RAIN_DELAY or CHARGING, while the rain sensor
        // reports dry.
        if (!mower.supportsCapability(FeatureFlag.RAIN_DELAY_START)) return false
        return (mowerState == RobotState.RAIN_DELAY || mowerState == RobotState.CHARGING) &&
                value.data.rainSensor?.status == RainSensor.RainState.DRY.value
    }

    suspend fun <T : ItemHandler> instantiate(c: KClass<T>): T? {
        // The class needs a public no-argument constructor, or getConstructor throws
        // NoSuchMethodException.
        val item = c.java.getConstructor().newInstance()
        item.processOther(this)
        return if (item.isReady()) item else null
    }

    /**
     * Finds the zone the mower is mowing
     * @return null if no zone is in progress, else its index (from 1)
     */
    suspend fun findMapIndex(): Int? {
        when (val v = value) {
            is MowerStatusV0Response -> {
                // Needs the zones, their sequence and the slot in progress; if any is missing, the
                // result is null.
                return if (v.config.multiZone != null && v.config.multiZoneSequence != null && v.data.zoneIndex != null) {
                    try {
                        when {
                            // the slot in progress only counts when at least one zone is set up
                            v.config.multiZone!!.none { it > 0 } -> null
                            else -> v.config.multiZoneSequence!![v.data.zoneIndex!!] + 1 // human-readable zone index
                        }
                    } catch (ex2: IndexOutOfBoundsException) {
                        // A slot beyond the end of the sequence gives null.
                        null
                    }
                } else null
            }
            is MowerStatusV1Response -> {
                if (!mower.supportsCapability(FeatureFlag.MAPS) && (v.config.multiZone == null || (v.config.multiZone!!.slots.size <= 1))) return null
                // Only indices of 1 or more count; 0 or a missing selection gives null.
                return v.data.cut?.zone.let { if ((it != null) && (it >= 1)) it else null }
            }
            else -> return null
        }
    }
}
