/*
 * Turns a non-success HTTP response into an exception: create maps the status to a dedicated
 * subclass, most of which are built from the body and the Json instance, and any unmapped status
 * falls back to a plain HttpException holding the status and body. parse extracts the message and
 * numeric code from a JSON error body.
 */
package api

import io.ktor.http.Headers
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
* Thrown when executing an API call and receiving a non-success HTTP response.
*/
open class HttpException(
  val status: HttpStatusCode? = null,
  body: String? = null,
  val code: Int? = null,
  cause: Throwable? = null
) : RuntimeException(body, cause) {

  companion object Factory {
    /**
     * Exposes the companion as a static field, so Java callers can reach it without going through
     * Companion.
     */
    @JvmField val factory = this

    /** Factory method */
    fun create(
      status: HttpStatusCode,
      headers: Headers,
      body: String,
      json: Json
    ): HttpException {
      // Statuses are matched by equality, and only the 429 and 503 branches also receive the
      // response headers.
      return when (status) {
        HttpStatusCode.Unauthorized -> UnauthorizedException()
        HttpStatusCode.NotFound -> NotFoundException.Companion.fromResponse(body, json)
        HttpStatusCode.Conflict -> ConflictException.Companion.fromResponse(body, json)
        HttpStatusCode.Gone -> ApiVersionException.Companion.fromResponse(body, json)
        HttpStatusCode.BadRequest -> BadRequestException.Companion.fromResponse(body, json)
        HttpStatusCode.UnprocessableEntity -> UnprocessableEntityException.Companion.fromResponse(body, json)
        HttpStatusCode.Forbidden -> ForbiddenException.Companion.fromResponse(body, json)
        HttpStatusCode.TooManyRequests -> RateLimitException.Companion.fromResponse(body, headers, json)
        HttpStatusCode.ServiceUnavailable -> MaintenanceException.Companion.fromResponse(body, headers, json)
        HttpStatusCode.InternalServerError -> ServerErrorException(body)
        else -> HttpException(status, body)
      }
    }

    /** Reads the message and numeric code from an error body, or nulls if the body can't be parsed. */
    fun parse(body: String, json: Json): Pair<String?, Int?> {
      return try {
        val parsedBody = json.decodeFromString(GenericApiResponse.serializer(), body)
        // The code is cut at the first dot before conversion, so "42.7" yields 42, while an empty
        // code or "abc" yields null.
        Pair(
            parsedBody.message,
            parsedBody.code?.takeIf { it.isNotEmpty() }?.substringBefore('.')?.toIntOrNull()
        )
      } catch (e: SerializationException) {
        // If the body fails to decode, both values come back null instead of the exception
        // propagating.
        Pair(null, null)
      }
    }
  }

  @Serializable
  data class GenericApiResponse(val message: String?, val code: String?)
}
