package app.radio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The radio link module's state (`RL` in a status's modules): its signal ("ok", "err", "unk") and
 * the counts its two ends report.
 */
@Serializable
data class RadioLink(
    val signal: String,
    @SerialName("p") val primaryCount: Int = 0,
    @SerialName("s") val secondaryCount: Int = 0,
)
