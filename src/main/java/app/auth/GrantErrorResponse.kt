/*
 * JSON error body with a required error code and error_description text, plus an optional message
 * that defaults to null.
 */
package app.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.positecgroup.weed.api.auth.GrantErrorResponse")
data class GrantErrorResponse(
    val error: String,
    @SerialName("error_description")
    val description: String,
    val message: String? = null
)
