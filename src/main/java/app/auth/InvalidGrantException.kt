package app.auth

/**
 * The identity service answered "invalid_grant" to a one-time token request.
 */
class InvalidGrantException : AuthException("Invalid grant")
