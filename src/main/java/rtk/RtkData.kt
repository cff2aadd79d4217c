/*
 * Bundles network, GPS and IMU status codes, plus network and GPS error codes, into one
 * kotlinx-serializable snapshot.
 */
package rtk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization records these explicit serial names, not the Kotlin package path, as each
 * type's name, so moving or renaming the classes keeps encoded data compatible.
 */
@Serializable
@SerialName("com.example.weed.command.common.status.rtk.RtkData")
data class RtkData(
    val network: Network,
    val gps: Gps,
    val imu: Imu
) {
    @Serializable
    @SerialName("com.example.weed.command.common.status.rtk.RtkData.Network")
    data class Network(
        val status: Int,
        val error: Int,
    )

    @Serializable
    @SerialName("com.example.weed.command.common.status.rtk.RtkData.Gps")
    data class Gps(
        val status: Int,
        val error: Int,
    )

    /**
     * Unlike Network and Gps, Imu has no error field.
     */
    @Serializable
    @SerialName("com.example.weed.command.common.status.rtk.RtkData.Imu")
    data class Imu(
        val status: Int
    )
}
