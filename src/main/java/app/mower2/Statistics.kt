/*
 * Serializable statistics for a date range, holding the start and end dates and a list of dated
 * data points whose dates are encoded with LocalDateSerializer.
 */
package app.mower2

import app.cache2.LocalDateSerializer
import java.time.LocalDate
import kotlinx.serialization.Serializable

@Serializable
data class Statistics(
	@Serializable(with = LocalDateSerializer::class)
	val from: LocalDate,
	@Serializable(with = LocalDateSerializer::class)
	val to: LocalDate,
	val points: List<DataPoint>,
) {

	@Serializable
	data class DataPoint(
		@Serializable(with = LocalDateSerializer::class)
		val date: LocalDate,
		val mowerWorkTime: Int,
		val bladeWorkTime: Int,
		val distanceCovered: Int,
		val batteryChargeCycles: Int,
	)

}
