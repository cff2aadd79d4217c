/*
 * User consent flags in JSON: terms_of_use is required, while marketing, profiling and advertising
 * default to null.
 */
package app.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.positecgroup.weed.api.auth.Consents")
data class Consents(
    @SerialName("terms_of_use")
    val termsOfUse: Boolean,
    val marketing: Boolean? = null,
    val profiling: Boolean? = null,
    val advertising: Boolean? = null
)
