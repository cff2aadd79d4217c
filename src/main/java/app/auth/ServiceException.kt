package app.auth

import io.ktor.http.HttpStatusCode

/**
 * The identity service refused to exchange an authorization code for a token.
 */
class ServiceException(val status: HttpStatusCode) : AuthException("Token request refused: $status")
