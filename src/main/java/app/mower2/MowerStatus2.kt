package app.mower2

import app.cache2.CachedValue
import command.response.MowerStatusResponse
import command.response.MowerStatusV0Response
import command.response.MowerStatusV1Response
import app.status.ErrorCode
import app.status.RobotStatus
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
            append(SemanticVersion.of(it.version(), it.revision()).toString())
            append(" - ")
        }
        append(SemanticVersion.of(value.data.firmwareVersion(), value.data.firmwareRevision()).toString())
    }

    /**
     * mower and weed must be set before operation, mapController or any check below is used; the
     * lazy values capture them on first access, so a later reassignment is not seen.
     */
    lateinit var mower: Mower
    override fun getItem() = mower

    val status by lazy { createStatus() }
    override val lastUpdate get() = value.timestamp() ?: value.timestampFor(mower)
    override val state get() = MowerStateCode.fromCode(value.data.stateCode())
    val mapController by lazy { createController() }
    val operation by lazy { createOperation() }
    val zone get() = (value as? MowerStatusV1Response)?.data?.zone()
    val stats get() = Pair(value.data.modules(), value.config().modules())
    override val mowerState get() = status.state

    /**
     * Returns true, if the mower is either moving inside the area or in the border
     */
    fun isMowing(): Boolean {
        // Below 5 percent battery never counts as mowing, whatever the state.
        if (operation.battery.level() < 5) return false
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
        if (operation.battery.level() < 10) return false
        // PAUSE needs only 10 percent, the other states need 30; a battery at 20 is ready in PAUSE
        // but not in HOME.
        if (mowerState == RobotState.PAUSE) return true
        return (mowerState == RobotState.HOME || mowerState == RobotState.SCHEDULE_DISABLED || (mowerState == RobotState.CHARGING && status.originalError == ErrorCode.NO_ERROR) || isInRainDelay()) && operation.battery.level() >= 30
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
        val error = value.data.statusCode()
        val originalStatus = value.data.errorCode()
        val operation = value.data.lastState().operation()
        val subOperation = value.data.lastState().subOperation()
        // When charging is disabled, it still counts as charging if a positive duration is
        // configured; a missing duration counts as 0.
        val charging = if (!value.config().charging().isEnabled()) {
            (value.config().charging().duration() ?: 0) > 0
        } else true
        // Null when there is no update module or it has no target; otherwise the update state and
        // the target version.
        val ota = value.data.modules().update()?.let {
            if (it.target() != null)
                Pair(it.state(), it.target()!!.version())
            else null
        }
        // Responses that are not V1, or lack a camera, report the UNKNOWN camera code.
        val display = (value as? MowerStatusV1Response)?.data?.camera()?.errorCode()
            ?: Camera.CameraError.UNKNOWN.code
        return StateWrapper(
            error,
            originalStatus,
            operation,
            subOperation,
            charging,
            ota,
            display
        )
    }

    private fun createOperation() = MowerStatus(mower, value).apply {
        weed = this@MowerStatus2.weed
    }

    private fun createController(): MapController = MapController(weed, mower, value)

    override lateinit var weed: SessionManager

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
                value.data.rainSensor()?.state() == RainSensor.RainState.DRY.code
    }

    suspend fun instantiate(c: KClass<out ItemHandler>): ItemHandler? {
        // The class needs a public no-argument constructor, or getConstructor throws
        // NoSuchMethodException.
        val item = c.java.getConstructor().newInstance()
        item.processOther(this)
        return if (item.isReady()) item else null
    }

    /**
     * Finds the selected map slot
     * @return null if no valid map is selected, else the map index
     */
    suspend fun findMapIndex(): Int? {
        when (val v = value) {
            is MowerStatusV0Response -> {
                // Needs map areas, map slots and a selected map; if any is missing, the result is
                // null.
                return if (v.config().mapAreas() != null && v.config().mapSlots() != null && v.data.selectedMap() != null) {
                    try {
                        val lawnMowerSettings = mapController.fetchMapData()
                        val lawnMower = lawnMowerSettings as? LawnSettingBase
                        // A stored slot value of 0 is reported as map 1.
                        when {
                            // the selected slot only counts when the settings report at least one map
                            lawnMower == null || lawnMower.userSettings().mapCount() <= 0 -> null
                            else -> v.config().mapSlots()[v.data.selectedMap()].toInt() + 1 // human-readable map index
                        }
                    } catch (ex: PassageException) {
                        // A failed map fetch gives null instead of propagating.
                        null
                    } catch (ex2: IndexOutOfBoundsException) {
                        // A selected map beyond the end of mapSlots gives null.
                        null
                    }
                } else null
            }
            is MowerStatusV1Response -> {
                if (!mower.supportsCapability(FeatureFlag.MAPS) && (v.config().mapSettings() == null || (v.config().mapSettings()!!.maps().size <= 1))) return null
                // Only indices of 1 or more count; 0 or a missing selection gives null.
                return v.data.mapSelection()?.index().let { if ((it != null) && (it >= 1)) it else null }
            }
        }
    }
}
