/*
 * Holds one head product decoded from JSON, mapping snake_case timestamps to Instant, and checks
 * it for a feature capability.
 */
package app.heads

import app.cache2.InstantSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.Instant

@Serializable
data class HeadProduct(
    val id: Int,
    val code: String,
    val region: String,
    val capabilities: Set<String>,
    @SerialName("created_at")
    @Serializable(with = InstantSerializer::class)
    val createdAt: Instant,
    @SerialName("updated_at")
    @Serializable(with = InstantSerializer::class)
    val updatedAt: Instant,
) {
    /**
     * This is an exact, case-sensitive match on the flag's key, so an empty capability set never
     * matches.
     */
    fun hasCapability(capability: app.mower2.FeatureFlag) = capability.key in capabilities
}
