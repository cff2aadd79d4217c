package app.maps

import app.cache2.Contour
import app.cache2.InstantSerializer
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The lines a map's mowers covered between [from] and [to].
 */
@Serializable
@SerialName("com.positecgroup.weed.api.maps.Coverage")
data class Coverage(
    @Serializable(with = InstantSerializer::class) val from: Instant,
    @Serializable(with = InstantSerializer::class) val to: Instant,
    @SerialName("contours") val serializers: List<Contour> = emptyList(),
)
