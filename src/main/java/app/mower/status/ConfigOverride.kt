/*
 * Serializable status payload holding an optional cut configuration, null by default.
 */
package app.mower.status

import cut.CutConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.weed.command.mower.status.v1.ConfigOverride")
data class ConfigOverride(val cut: CutConfig? = null)
