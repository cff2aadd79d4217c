package app.digitalfence

import app.cache2.BoolIntSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The digital fence module's settings (`DF` in a config's modules). */
@Serializable
data class DigitalFenceConfig(
    @SerialName("en") @Serializable(BoolIntSerializer::class) val enabled: Boolean,
    @SerialName("al") @Serializable(BoolIntSerializer::class) val alarmEnabled: Boolean,
)
