/*
 * Tracks a mower's Digital Fence state. process fetches the mower's status and passes it to
 * processOther, which records fence status and config from a MowerStatus2 holder. Other inputs are
 * ignored, and an empty fetch throws MowerTimeoutException. The readers and updateConfig need that
 * processing first and throw UnsupportedOperationException until then.
 */
package app.mower2

import app.digitalfence.DigitalFence as DigitalFenceSettings
import app.digitalfence.DigitalFenceConfig as FenceConfig

/** Monitors Digital Fence state and configuration. */
class DigitalFence: ProductCheck("digital_fence") {
    private var enabled: Boolean = false
    private var fenceStatus: DigitalFenceSettings? = null
    private var config: FenceConfig? = null

    override fun isReady(): Boolean = enabled

    override suspend fun process(mowerInfo: MowerInfo) {
        when(mowerInfo) {
            is Mower -> mowerInfo.fetchAndCache().value?.let { processOther(it) }
                ?: throw MowerTimeoutException()
            else -> return
        }
    }

    override suspend fun processOther(holder: ItemHolder) {
        if (holder !is MowerStatus2) return
        item = holder.item
        // Readiness follows the fence status alone, so config can still be null while ready.
        enabled = holder.stats.first.defaults != null
        fenceStatus = holder.stats.first.defaults
        config = holder.stats.second.defaults
    }

    /**
     * Null arguments keep the current values. For example, updateConfig(isAlarmEnabled = false)
     * resends the cached enabled flag with the alarm off. The cached config is not changed here.
     */
    suspend fun updateConfig(isEnabled: Boolean? = null, isAlarmEnabled: Boolean? = null) {
        val cc = config ?: throw UnsupportedOperationException("Digital Fence config not available")
        val mower = item as Mower
        val updated = FenceConfig(
            isEnabled ?: cc.enabled,
            isAlarmEnabled ?: cc.alarmEnabled,
        )
        mower.api.updateFenceConfig(mower, updated)
    }

    fun isFenceEnabled(): Boolean =
        config?.enabled ?: throw UnsupportedOperationException("Digital Fence config not available")

    fun isFenceAlarmEnabled(): Boolean =
        config?.alarmEnabled ?: throw UnsupportedOperationException("Digital Fence config not available")

    fun getStatus(): DigitalFenceStatus {
        if (!isReady) throw UnsupportedOperationException("Digital Fence not available")
        return DigitalFenceStatus.fromValue(fenceStatus!!.status)
    }

    enum class DigitalFenceStatus(private val wireValue: String) {
        OK("ok"),
        ERROR("err"),
        UNKNOWN("unk");

        companion object {
            /**
             * An unrecognised value such as "warn" maps to UNKNOWN.
             */
            fun fromValue(value: String): DigitalFenceStatus =
                entries.firstOrNull { it.wireValue == value } ?: UNKNOWN
        }
    }
}
