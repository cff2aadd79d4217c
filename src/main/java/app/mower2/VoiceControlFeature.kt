/*
 * Readiness check that turns true when a mower status's modules report windows; given only mower
 * info, it first fetches the status from the mower.
 */
package app.mower2

import app.voice.VoiceControl

class VoiceControlFeature : ProductCheck("voice_control") {

    private var enabled = false
    private var settings: VoiceControl? = null

    override fun isReady() = enabled

    override suspend fun process(info: MowerInfo) {
        if (info !is Mower) return
        // If the fetch yields no cached value, MowerTimeoutException is thrown.
        val v = info.fetchAndCache().value as MowerStatus2? ?: throw MowerTimeoutException()
        processOther(v)
    }

    override suspend fun processOther(holder: ItemHolder) {
        if (holder !is MowerStatus2) return
        setItem(holder.getItem())
        enabled = holder.stats.first.getWindows() != null
        settings = holder.stats.first.getWindows()
    }
}
