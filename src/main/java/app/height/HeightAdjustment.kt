package app.height

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The blade height module's state (`EA` in a status's modules): its error code, 0 for none. */
@Serializable
data class HeightAdjustment(@SerialName("err") val errorCode: Int = 0)
