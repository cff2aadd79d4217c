package app.ultrasonic

import kotlinx.serialization.Serializable

/** The ultrasonic sensor's state (`US` in a status's modules): "ok", "err" or "unk". */
@Serializable
data class Ultrasonic(val status: String)
