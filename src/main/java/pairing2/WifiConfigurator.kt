package pairing2

/**
 * Puts a mower that waits for Wi-Fi credentials on the phone's network (SmartConfig, SmartLink or
 * UDP broadcast) and returns the MAC address the mower reports once it has joined.
 */
interface WifiConfigurator {
    suspend fun configure(ssid: String, bssid: String?, password: String): String
}
