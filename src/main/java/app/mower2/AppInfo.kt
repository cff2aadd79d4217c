/*
 * Serializable record of app version, build number and bundle identifier, encoded under a fixed
 * serial name instead of the class name.
 */
package app.mower2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.positecgroup.weed.AppInfo")
data class AppInfo(
    val version: String,

    val buildNumber: Int,

    val bundleIdentifier: String,
) {
    // Serialized, but not part of equals/hashCode/toString
    val weedVersion: String = "1.15.18"
}
