/*
 * Serializable slot entry keyed by id, with its override under cfg; the charging station flag is
 * written under c through BooleanFlagSerializer rather than as a plain Boolean.
 */
package app.multizone

import app.mower.status.ConfigOverride
import app.cache2.BoolIntSerializer as BooleanFlagSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.weed.command.mower.status.v1.multizone.MultiZoneSlot")
data class MultiZoneSlot(
    val id: Int,
    @SerialName("c") @Serializable(with = BooleanFlagSerializer::class) val chargingStation: Boolean,
    @SerialName("cfg") val config: ConfigOverride,
)
