package app.maps

import app.garden.calendar.Weekday
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One mowing slot of a map's schedule: the mower, the day, start and duration in minutes and the
 * zones it mows.
 */
@Serializable
@SerialName("com.positecgroup.weed.api.maps.Slot")
data class Slot(
    @SerialName("serial_number") val serialNumber: String,
    val enabled: Boolean,
    val day: Weekday,
    @SerialName("start_time") val startTime: Int,
    val duration: Int,
    val zones: Set<Int> = emptySet(),
)
