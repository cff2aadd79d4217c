package app.autolock

import app.cache2.BoolIntSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A mower's auto-lock setting (`al`): whether it locks itself, and after how many seconds. */
@Serializable
data class AutoLock(
    @SerialName("en") @Serializable(BoolIntSerializer::class) val enabled: Boolean,
    @SerialName("t") val timerSeconds: Int,
)
