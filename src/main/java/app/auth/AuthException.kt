package app.auth

/**
 * The identity service refused the client's credentials: the grant, code or refresh token is not
 * (or no longer) valid, so the user has to sign in again.
 */
open class AuthException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)
