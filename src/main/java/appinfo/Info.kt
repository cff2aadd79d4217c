package appinfo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Information on whether or not an application upgrade is required.
 */
@Serializable
data class Info(
    /** Whether or not an application upgrade is required. */
    @SerialName("upgrade_required") val upgradeRequired: Boolean = false
)
