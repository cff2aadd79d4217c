/*
 * Defines how auto-schedule settings are written to and read from JSON through
 * kotlinx.serialization; the nested types only give that JSON its shape and carry no logic.
 * Exclusions hold a per-weekday map of DailyExclusion, and each entry can drop the whole day or
 * list Slots. Enum values use their lower-case serial names, so renaming a Kotlin constant keeps
 * the wire form, while changing a @SerialName changes it.
 */
package lanlator

import app.garden.calendar.Weekday
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A mower's auto-schedule settings as the API stores them; every field may be left out.
 * Slot times and durations are minutes of the day.
 */
@Serializable
@SerialName("com.positecgroup.weed.api.lanlator.AutoScheduleSettings")
data class AutoScheduleSettings(
    val boost: Int? = null,
    val nutrition: Nutrition? = null,
    val irrigation: Boolean? = null,
    val soil: Soil? = null,
    val grass: Grass? = null,
    val exclusions: Exclusions = Exclusions(),
) {
    /**
     * Each of n, p and k is required, so a nutrition object missing any of them fails to decode.
     */
    @Serializable
    data class Nutrition(val n: Int, val p: Int, val k: Int)

    @Serializable
    data class Exclusions(
        @SerialName("exclude_nights") val excludeNights: Boolean? = null,
        val days: Map<Weekday, DailyExclusion> = emptyMap(),
    )

    @Serializable
    data class DailyExclusion(
        @SerialName("exclude_day") val excludeDay: Boolean = false,
        val slots: List<Slot> = emptyList(),
    )

    /**
     * Slot has no defaults, so each slot must carry start_time, duration and reason to decode.
     */
    @Serializable
    data class Slot(
        @SerialName("start_time") val startTime: Int,
        val duration: Int,
        val reason: ExclusionReason,
    )

    @Serializable
    enum class ExclusionReason {
        @SerialName("generic") GENERIC,
        @SerialName("irrigation") IRRIGATION,
    }

    @Serializable
    enum class Soil {
        @SerialName("clay") CLAY,
        @SerialName("silt") SILT,
        @SerialName("sand") SAND,
        @SerialName("ignore") IGNORE,
    }

    @Serializable
    enum class Grass {
        @SerialName("festuca_arundinacea") FESTUCA_ARUNDINACEA,
        @SerialName("lolium_perenne") LOLIUM_PERENNE,
        @SerialName("poa_pratensis") POA_PRATENSIS,
        @SerialName("festuca_rubra") FESTUCA_RUBRA,
        @SerialName("agrostis_stolonifera") AGROSTIS_STOLONIFERA,
        @SerialName("mixed_species") MIXED_SPECIES,
    }
}
