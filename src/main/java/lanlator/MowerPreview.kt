package lanlator

import app.cache2.UuidSerializer
import common.Protocol
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What the API tells about a product item before it is registered to the user.
 */
@Serializable
@SerialName("com.positecgroup.weed.api.lanlator.MowerPreview")
data class MowerPreview(
    val id: Int,
    @SerialName("product_id") val productId: Int,
    @Serializable(UuidSerializer::class) val uuid: UUID,
    @SerialName("serial_number") val serialNumber: String,
    val protocol: Protocol,
    val capabilities: Set<String> = emptySet(),
)
