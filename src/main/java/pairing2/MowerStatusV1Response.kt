/*
 * Models a mower status reply using short wire keys ("cfg", "dat", "otp", "tz", "tm", "mac")
 * mapped to readable Kotlin names through kotlinx.serialization. Config and Data nest under the
 * top level, and Data can optionally carry ModulesData, then CellularData, then Network. Through
 * Addressed, it exposes the private otp and the MAC address read from data.
 */
package pairing2

import app.cache2.UuidSerializer
import java.util.UUID
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response data from mower status API
 */
@Serializable
data class MowerStatusV1Response(
    @SerialName("cfg")
    val config: Config,
    @SerialName("dat")
    val data: Data,
    @SerialName("otp") private val otp: String
) : Addressed {
    @Serializable
    data class Config(

        /**
         * Timezone identifier
         */
        @SerialName("tz")
        val timezone: String
    )

    /**
     * The uuid field has no SerialName, so its key stays "uuid", and UuidSerializer converts it to
     * and from UUID. If "modules" is absent, it decodes to null.
     */
    @Serializable
    data class Data(

        /**
         * Unique device identifier
         */
        @Serializable(with = UuidSerializer::class)
        val uuid: UUID,

        /**
         * Timestamp of the data
         */
        @SerialName("tm")
        val timestamp: String,

        /**
         * MAC address of the device
         */
        @SerialName("mac")
        val macAddress: String,

        /**
         * Optional modules data
         */
        val modules: ModulesData? = null
    )

    /**
     * With EncodeDefault NEVER, a null cellular is left out on encode rather than written as "4G":
     * null.
     */
    @OptIn(ExperimentalSerializationApi::class)
    @Serializable
    data class ModulesData(

        /**
         * 4G module information, only written when present
         */
        @SerialName("4G")
        @EncodeDefault(EncodeDefault.Mode.NEVER)
        val cellular: CellularData? = null
    )

    @OptIn(ExperimentalSerializationApi::class)
    @Serializable
    data class CellularData(

        /**
         * Network information, only written when present
         */
        @EncodeDefault(EncodeDefault.Mode.NEVER)
        val network: Network? = null
    )

    /**
     * Because iccid has no EncodeDefault, whether a null value is written depends on the format's
     * encodeDefaults setting.
     */
    @Serializable
    data class Network(

        /**
         * SIM card identifier
         */
        @SerialName("ICCID")
        val iccid: String? = null,
    )

    /**
     * Mower otp
     */
    override fun getOtp(): String = otp

    /**
     * Mower mac address
     */
    override fun getMacAddress(): String = data.macAddress
}
