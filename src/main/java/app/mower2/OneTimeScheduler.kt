package app.mower2

import app.cache2.EventHandler
import app.mower.status.ConfigOverride
import app.schedule.SlotLimits
import common.Protocol
import command.response.MowerStatusResponse
import cut.CutConfig
import java.time.Duration

/**
 * A mower's one-time schedule: mow now for [duration], with the border or not, as the mower
 * reports it ([limits], null when none is set) or as [setBorder] sets it. [awaitCompletion] sends
 * it; a disabled one is sent with no time, which ends it.
 */
class OneTimeScheduler(private val limits: SlotLimits?) : EventHandler {
    lateinit var session: SessionManager
    private lateinit var mower: Mower
    private var enabled = limits != null
    var duration: Duration = limits?.duration ?: Duration.ZERO
        private set
    private var border = limits?.enabled ?: false

    fun setMower(mower: Mower) {
        this.mower = mower
    }

    override fun handle(sessionManager: SessionManager) {
        session = sessionManager
    }

    /** Whether the mower can start a one-time schedule now, as it can be sent home ready. */
    fun isAvailable(status: MowerStatus2): Boolean = status.isHomeReady()

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setDuration(duration: Duration) {
        require(!duration.isNegative) { "Duration must not be negative, $duration given" }
        this.duration = duration
        enabled = true
    }

    /** Whether the border is cut too (the mower list's edge routine is a border cut alone). */
    fun setBorder(border: Boolean) {
        this.border = border
    }

    suspend fun awaitCompletion(): MowerStatus2 {
        val minutes = if (enabled) duration.toMinutes().toInt() else 0
        val request = session.refresh().createValidator(mower)
        when (mower.firmware) {
            Protocol.V0 -> request.setScheduler(app.scheduler.OneTimeScheduler(minutes, border))
            Protocol.V1 -> request.setScheduler2(
                app.scheduler2.OneTimeScheduler(minutes, ConfigOverride(CutConfig(border, zones = limits?.zones?.filterIsInstance<Int>()))),
            )
        }
        return session.applyToEntry(mower, request.execute() as MowerStatusResponse) { true }
    }
}

/** A one-time schedule as the mower model asks for it: mow [duration], the border or not, in [zones]. */
class SettingsUpdate(private val time: Duration, private val border: Boolean?, private val areas: List<Int>?) : SlotLimits {
    override fun getDuration(): Duration = time
    override fun getEnabled(): Boolean? = border
    override fun getZones(): List<Int>? = areas
}

/** Sends the mower a one-time schedule made of [limits] (a border cut alone: no time, the border). */
suspend fun SessionManager.saveSettings(mower: Mower, limits: SlotLimits): MowerStatus2 =
    OneTimeScheduler(limits).also { it.handle(this); it.setMower(mower) }.awaitCompletion()
