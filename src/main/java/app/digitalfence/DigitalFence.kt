package app.digitalfence

import kotlinx.serialization.Serializable

/** The digital fence module's state (`DF` in a status's modules): "ok", "err" or "unk". */
@Serializable
data class DigitalFence(val status: String)
