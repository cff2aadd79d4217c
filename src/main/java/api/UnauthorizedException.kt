package api

import io.ktor.http.HttpStatusCode

/**
 * The request was not authorized: the session is missing or its token was refused.
 */
open class UnauthorizedException : HttpException(HttpStatusCode.Unauthorized)
