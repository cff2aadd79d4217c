package app.mower2

/**
 * What a session works with besides mowers: with [isEnabled], the user's heads are loaded and
 * refreshed along with the mowers. [mqtt] and [bluetooth] say which media may carry commands;
 * [mowerFilter] which mowers may be paired with this app.
 */
data class DeviceConfiguration(
    val isEnabled: Boolean = true,
    val mqtt: Boolean = true,
    val bluetooth: Boolean = true,
    val mowerFilter: MowerFilter = MowerFilter { true },
) {
    val enabled get() = isEnabled
}

/** Whether a mower about to be paired (as the cloud describes it) may be paired with this app. */
fun interface MowerFilter {
    fun accepts(mower: pairing2.Mower): Boolean
}

/** The transports take the session's configuration to tell which media they may use. */
typealias ConnectivityChecker = DeviceConfiguration
