/*
 * Serializable garage entry holding only a code and a shape string.
 */
package api.stations

import kotlinx.serialization.Serializable

@Serializable
data class Garage(
    val code: String,
    val shape: String,
)
