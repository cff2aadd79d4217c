package app.auth

import io.ktor.http.HttpStatusCode

/**
 * The identity service refused to refresh the session's token.
 */
class CloudflareException(val status: HttpStatusCode) : AuthException("Token refresh refused: $status")
