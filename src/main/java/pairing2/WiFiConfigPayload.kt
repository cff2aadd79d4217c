package pairing2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Payload holding the WiFi credentials used for configuration.
 */
@Serializable
data class WiFiConfigPayload(
    @SerialName("wifiCfg")
    val credentials: Credentials
) {
    /**
     * Serialized as {"wifiCfg": {"ssid": ..., "pwd": ...}}.
     */
    @Serializable
    data class Credentials(
        val ssid: String,
        @SerialName("pwd")
        val password: String
    )
}
