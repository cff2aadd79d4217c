/*
 * Holds a token response under its snake_case JSON names and can attach itself to a Ktor request
 * as a Bearer Authorization header.
 */
package app.auth

import api.UnexpectedStateException
import io.ktor.client.request.HttpRequestBuilder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class Token(
  @SerialName("token_type") public val type: String,
  @SerialName("expires_in") public val expiresIn: Long,
  @SerialName("access_token") public val accessToken: String,
  @SerialName("refresh_token") public val refreshToken: String
) {
  /**
   * Only a type of exactly "Bearer" is accepted, so "bearer" throws. Existing Authorization
   * headers are removed first, which leaves the single value "Bearer <accessToken>".
   */
  public fun applyTo(builder: HttpRequestBuilder) {
    if (type != "Bearer") throw UnexpectedStateException(
      "Cannot apply a non-bearer token to an Http request"
    )

    builder.headers.remove("Authorization")
    builder.headers.append("Authorization", "Bearer $accessToken")
  }
}
