package api

import io.ktor.http.HttpStatusCode

/**
 * The API is currently not available.
 */
open class ServiceUnavailableException(message: String? = null, code: Int? = null, cause: Throwable? = null) :
    HttpException(HttpStatusCode.ServiceUnavailable, message, code, cause)
