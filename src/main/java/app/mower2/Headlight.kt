package app.mower2

import lights.LightLimit

class Headlight : ProductCheck("headlight", null) {

    private var hasLights = false
    private var leftLight: lights.Headlight? = null
    private var rightLight: LightLimit? = null

    override fun isReady(): Boolean {
        return hasLights
    }

    override suspend fun refresh(product: Product) {
        if (product !is Mower) return
        // Throws rather than keeping the previous lights when the mower has no status yet.
        val status = product.statusFlow().value ?: throw StatusUnavailableException()
        update(status)
    }

    override suspend fun update(w: ItemHolder) {
        if (w !is MowerStatus) return
        updateItem(w.item)
        // Ready only when both sides report limits; one side alone leaves it false.
        hasLights = w.stats.first.limits != null && w.stats.second.limits != null
        leftLight = w.stats.first.limits
        rightLight = w.stats.second.limits
    }
}
