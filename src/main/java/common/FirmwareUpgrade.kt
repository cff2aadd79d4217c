/*
 * Pairs a mandatory flag with optional firmware releases for the head and the product, and either
 * release may be absent.
 */
package common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.positecgroup.weed.api.common.FirmwareUpgrade")
data class FirmwareUpgrade(
    val mandatory: Boolean,
    val head: FirmwareInfo? = null,
    val product: FirmwareInfo? = null,
) {
    companion object
}
