package app.head.status

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import lanlator.ActivityLogV1.RtkConfig

/**
 * Configuration data for the head.
 */
@Serializable
data class HeadStatusConfig(
    @SerialName("id")
    val identifier: Int,

    @SerialName("lg")
    val language: String,

    @SerialName("tz")
    val timezone: String,

    @SerialName("rtk")
    val rtk: RtkConfig? = null,

    @SerialName("modules")
    val modules: HeadModulesConfig = HeadModulesConfig(),
)
