package app.garden.calendar

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Days of the week in calendar order, Sunday first (entry i is Calendar day i + 1).
 */
@Serializable
enum class Weekday {
    @SerialName("sunday") SUNDAY,
    @SerialName("monday") MONDAY,
    @SerialName("tuesday") TUESDAY,
    @SerialName("wednesday") WEDNESDAY,
    @SerialName("thursday") THURSDAY,
    @SerialName("friday") FRIDAY,
    @SerialName("saturday") SATURDAY,
}
