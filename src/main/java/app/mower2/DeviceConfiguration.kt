package app.mower2

/**
 * What a session works with besides mowers: with [isEnabled], the user's heads are loaded and
 * refreshed along with the mowers. [mqtt] and [bluetooth] say which media may carry commands.
 */
data class DeviceConfiguration(val isEnabled: Boolean = true, val mqtt: Boolean = true, val bluetooth: Boolean = true) {
    val enabled get() = isEnabled
}

/** The transports take the session's configuration to tell which media they may use. */
typealias ConnectivityChecker = DeviceConfiguration
