/*
 * Exposes a mower's ultrasonic sensor status, a detected flag, and requests for readings. process
 * takes the cached status, throwing MowerTimeoutException if there is none, and passes it to
 * processOther. processOther records the item and reads both rule objects from holder.stats.
 * Readiness requires both objects to be non-null, and the request and status methods throw
 * UnsupportedOperationException otherwise.
 */
package app.mower2

import app.ultrasonic.Ultrasonic

class UltrasonicSensor : ProductCheck("ultrasonic") {
    private var available: Boolean = false
    private var sensorSettings: Ultrasonic? = null
    private var detected: Boolean = false

    override fun isReady(): Boolean =
        available

    override suspend fun process(mower: MowerInfo) {
        when (mower) {
            is Mower -> {
                val status = mower.fetchAndCache().value ?: throw MowerTimeoutException()
                processOther(status)
            }

            else -> return
        }
    }

    override suspend fun processOther(holder: ItemHolder?) {
        when (holder) {
            is MowerStatus2 -> {
                setItem(holder.getItem())

                available = holder.stats.first.rules != null
                        && holder.stats.second.rules != null

                // This comes from the second rules object and is false when that object is
                // missing. isDetected returns it without a readiness check, so it reads false
                // before processOther runs.
                detected = holder.stats.second.rules?.detected ?: false

                sensorSettings = holder.stats.first.rules
            }

            else -> return
        }
    }

    suspend fun readDistance() {
        if (!isReady) throw UnsupportedOperationException("Ultrasonic not available")

        val mower = getItem() as Mower
        // This differs from readFilteredDistance only in passing false instead of true.
        mower.api.requestUltrasonic(mower, false)
    }

    suspend fun readFilteredDistance() {
        if (!isReady) throw UnsupportedOperationException("Ultrasonic not available")

        val mower = getItem() as Mower
        mower.api.requestUltrasonic(mower, true)
    }

    fun isDetected(): Boolean {
        return detected
    }

    fun getStatus(): UltrasonicStatus {
        if (!isReady) throw UnsupportedOperationException("Ultrasonic not available")

        return UltrasonicStatus.fromLabel(sensorSettings!!.status)
    }

    enum class UltrasonicStatus(private val label: String) {
        OK("ok"),
        ERROR("err"),
        UNKNOWN("unk");

        companion object {
            fun fromLabel(value: String): UltrasonicStatus {
                // Labels must match exactly, and any other string gives UNKNOWN.
                return entries.firstOrNull { it.label == value } ?: UNKNOWN
            }
        }
    }
}
