/*
 * Serializable station record whose snake_case JSON keys map through SerialName, nesting its
 * garage and charger lists.
 */
package api.stations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BaseStation(
    val code: String,
    @SerialName("charging_method")
    val chargingMethod: String,
    @SerialName("mac_address")
    val macAddress: Boolean,
    val garages: List<Garage>,
    val chargers: List<Charger>,
)
