/*
 * Serializable charger description; SerialName maps the snake_case voltage and current keys onto
 * camelCase properties, with integer input voltages and fractional outputs.
 */
package api.stations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Charger(
    val code: String,
    @SerialName("input_voltage_min")
    val inputVoltageMin: Int,
    @SerialName("input_voltage_max")
    val inputVoltageMax: Int,
    @SerialName("output_current")
    val outputCurrent: Double,
    @SerialName("output_voltage")
    val outputVoltage: Double,
)
