package app.ultrasonic

import app.cache2.BoolIntSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The ultrasonic sensor's settings (`US` in a config's modules): whether it detects obstacles. */
@Serializable
data class UltrasonicConfig(@SerialName("en") @Serializable(BoolIntSerializer::class) val detected: Boolean)
