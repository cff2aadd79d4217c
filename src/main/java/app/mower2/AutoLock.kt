/*
 * Holds an auto-lock setting, an enabled flag and a timer limited to 30-second steps between 30
 * and 600 seconds, and pushes it to a mower. handle() must supply the SessionManager and mower
 * must be set before runLock(), which passes both to updateSettings; equality uses only enabled
 * and timer.
 */
package app.mower2

import app.cache2.EventHandler
import java.time.Duration

data class AutoLock(
    var enabled: Boolean,
) : EventHandler {
    lateinit var weed: SessionManager
    lateinit var mower: Mower
    var timer: Duration = Duration.ZERO
        set(value) {
            require(
                value.seconds >= 30
                        && value.seconds <= 600
                        && value.seconds % 30 == 0L,
            ) {
                "Timer must be between 30 and 600 seconds, and 30 seconds steps is required"
            }
            field = value
        }

    /**
     * Converts from the other AutoLock type by rounding timerSeconds down to a multiple of 30 and
     * clamping it, so the setter never throws: 95 becomes 90, and 10 or -45 becomes 30.
     */
    constructor(autoLock: app.autolock.AutoLock) : this(autoLock.enabled) {
        val wholeSteps = autoLock.timerSeconds / 30
        val roundedDown = wholeSteps * 30

        timer = Duration.ofSeconds(roundedDown.coerceIn(30, 600).toLong())
    }

    val timerSeconds: Int
        get() = timer.seconds.toInt() / 30 * 30

    override fun handle(session: SessionManager) {
        weed = session
    }

    suspend fun runLock() {
        weed.updateSettings(mower, this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AutoLock

        if (enabled != other.enabled) return false
        if (timer != other.timer) return false

        return true
    }

    override fun hashCode(): Int {
        var result = enabled.hashCode()
        result = 31 * result + timer.hashCode()
        return result
    }
}
