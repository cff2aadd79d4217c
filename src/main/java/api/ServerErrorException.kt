package api

import io.ktor.http.HttpStatusCode

/**
 * The API failed with an internal server error.
 */
class ServerErrorException(message: String? = null) : HttpException(HttpStatusCode.InternalServerError, message)
