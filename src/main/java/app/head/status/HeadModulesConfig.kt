/*
 * Serializable module settings holding optional cellular configuration under the serialized key
 * "4G"; it defaults to null when missing.
 */
package app.head.status

import app.cellular.CellularConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HeadModulesConfig(
    @SerialName("4G")
    val cellular: CellularConfig? = null
)
