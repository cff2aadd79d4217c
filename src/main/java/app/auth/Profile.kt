/*
 * Immutable profile record decoded from JSON, with the email_verified key mapped to emailVerified
 * and consents nested.
 */
package app.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.positecgroup.weed.api.auth.Profile")
data class Profile(
    val id: Int,
    val email: String,
    @SerialName("email_verified")
    val emailVerified: Boolean,
    val name: String,
    val surname: String,
    val locale: String,
    val country: String,
    val consents: Consents,
)
