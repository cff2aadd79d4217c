/*
 * Holds one day's usage totals decoded from snake_case JSON keys. The date is parsed with the
 * custom LocalDateSerializer, and every counter is kept as a plain Int.
 */
package lanlator

import app.cache2.LocalDateSerializer
import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiStatistic(
    @Serializable(with = LocalDateSerializer::class)
    val date: LocalDate,
    @SerialName("mower_work_time")
    val mowerWorkTime: Int,
    @SerialName("blade_work_time")
    val bladeWorkTime: Int,
    @SerialName("distance_covered")
    val distanceCovered: Int,
    @SerialName("battery_charge_cycles")
    val batteryChargeCycles: Int,
)
