/*
 * Serializable mower settings holding an optional Bluetooth MAC address under the key
 * bluetooth_mac.
 */
package app.mower2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.positecgroup.weed.MowerLocalSettings")
data class MowerLocalSettings(
    @SerialName("bluetooth_mac") val bluetoothMacAddress: String? = null,
)
