package app.auth

import api.UnauthorizedException

/**
 * There is no signed-in session yet.
 */
class NotReadyException : UnauthorizedException()
