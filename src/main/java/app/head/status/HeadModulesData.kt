/*
 * Serializable module status holding optional cellular data under the serialized key "4G"; it
 * defaults to null when missing.
 */
package app.head.status

import app.cellular.CellularData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HeadModulesData(
    @SerialName("4G")
    val cellular: CellularData? = null
)
