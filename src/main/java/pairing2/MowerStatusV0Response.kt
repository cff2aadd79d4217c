/*
 * Describes a mower's V0 status reply for kotlinx.serialization, mapping short wire keys to
 * readable properties: a config block with serial number, time and date, and a data block with the
 * MAC address. Through Addressed it exposes that MAC.
 */
package pairing2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName sets the type name that is written as the discriminator when this
 * class is encoded polymorphically.
 */
@Serializable
@SerialName("com.example.weed.pairing.MowerStatusV0Response")
internal data class MowerStatusV0Response(
    @SerialName("cfg")
    val config: Config,
    @SerialName("dat")
    val data: Data,
) : Addressed {

    @Serializable
    @SerialName("com.example.weed.pairing.MowerStatusV0Response.Config")
    data class Config(
        @SerialName("sn")
        val serialNumber: String,
        @SerialName("tm")
        val time: String,
        @SerialName("dt")
        val date: String
    )

    @Serializable
    @SerialName("com.example.weed.pairing.MowerStatusV0Response.Data")
    data class Data(
        @SerialName("mac")
        val macAddress: String
    )

    /**
     * V0 sends its MAC address and no OTP.
     */
    override fun getMacAddress(): String = data.macAddress

    override fun getOtp(): String? = null
}
