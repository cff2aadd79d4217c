/*
 * Checks that a mower status has limits for both lights. For a Mower, its status is fetched first
 * and then handled like any other status holder.
 */
package app.mower2

import app.headlight.HeadlightConfig

class Headlight : ProductCheck("headlight") {

    private var hasLights = false
    private var leftLight: app.headlight.Headlight? = null
    private var rightLight: HeadlightConfig? = null

    override fun isReady(): Boolean {
        return hasLights
    }

    override suspend fun process(product: MowerInfo) {
        if (product !is Mower) return
        val status = product.fetchAndCache().value ?: throw MowerTimeoutException()
        processOther(status)
    }

    override suspend fun processOther(w: ItemHolder) {
        if (w !is MowerStatus2) return
        setItem(w.item)
        // Ready only if both sides have limits, but both lights are stored either way.
        hasLights = w.stats.first.limits != null && w.stats.second.limits != null
        leftLight = w.stats.first.limits
        rightLight = w.stats.second.limits
    }
}
