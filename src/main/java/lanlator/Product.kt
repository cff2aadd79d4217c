/*
 * Holds one catalogue entry decoded from the API's JSON, with the id key mapped to productId and
 * snake_case keys mapped to camelCase properties. Only id and code are required. The sets default
 * to empty, the numeric limits to zero and the rest to null, so an entry that leaves them out
 * still decodes.
 */
package lanlator

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One product of the catalogue: a mower model and what it can do.
 */
@Serializable
@SerialName("com.positecgroup.weed.api.lanlator.Product")
data class Product(
    @SerialName("id") val productId: Int,
    val code: String,
    val capabilities: Set<String> = emptySet(),
    val accessories: Set<String> = emptySet(),
    @SerialName("onboard_accessories") val onboardAccessories: Set<String> = emptySet(),
    @SerialName("multi_zone_zones") val multiZoneZones: Int? = null,
    @SerialName("wire_speed") val wireSpeed: Double = 0.0,
    @SerialName("maximum_weekly_scheduled_time") val maximumWeeklyScheduledTime: Int = 0,
    val chassis: String? = null,
    @SerialName("display_type") val displayType: String? = null,
    @SerialName("input_type") val inputType: String? = null,
    @SerialName("blade_height_min") val bladeHeightMin: Int? = null,
    @SerialName("blade_height_max") val bladeHeightMax: Int? = null,
    @SerialName("blade_height_step") val bladeHeightStep: Int? = null,
    @SerialName("blade_height_shift") val bladeHeightShift: Int? = null,
    @SerialName("base_stations") val baseStations: Set<String> = emptySet(),
) {
    companion object {
        /**
         * Keeps the generated serializer at hand, so callers can pass Product.Serializer to a Json
         * instance without calling serializer() themselves.
         */
        val Serializer = serializer()
    }
}
