package app.mower2

/**
 * What a session works with besides mowers: with [isEnabled], the user's heads are loaded and
 * refreshed along with the mowers.
 */
data class DeviceConfiguration(val isEnabled: Boolean = true)
