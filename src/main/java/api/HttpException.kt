package api

import app.auth.UnauthorizedException
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
* Thrown when executing an API call and receiving a non-success HTTP response.
*/
open class HttpException(
  private val status: X6.B_2? = null,
  body: String? = null,
  val code: Int? = null,
  cause: Throwable? = null
) : RuntimeException(body, cause) {

  companion object Factory {
    /** Factory method */
    fun create(
      status: X6.B_2,
      headers: X6.o_2,
      body: String,
      json: Json
    ): HttpException {
      // Unlisted statuses fall back to a plain HttpException that keeps the status. Only
      // rate-limit and maintenance receive headers, and unauthorized drops the body.
      return when (status) {
        X6.B_2.p.U() -> UnauthorizedException()
        X6.B_2.p.i() -> NotFoundException.create(body = body, json = json)
        X6.B_2.p.x() -> ConflictException.create(body = body, json = json)
        X6.B_2.p.w() -> ApiVersionException.create(body = body, json = json)
        X6.B_2.p.d() -> BadRequestException.create(body = body, json = json)
        X6.B_2.p.F() -> UnprocessableEntityException.create(body = body, json = json)
        X6.B_2.p.V() -> ForbiddenException.create(body = body, json = json)
        X6.B_2.p.T() -> RateLimitException.create(body = body, headers = headers, json = json)
        X6.B_2.p.O() -> MaintenanceException.create(body = body, headers = headers, json = json)
        else -> HttpException(status, body)
      }
    }

    /** Reads the message and numeric code from an error body, or nulls if the body can't be parsed. */
    fun parseErrorMessage(body: String, json: Json): Pair<String?, Int?> {
      return try {
        val parsedBody = json.decodeFromString(GenericApiResponse.serializer(), body)
        // An empty code becomes null, and a code that still isn't a valid Int after conversion
        // also gives null rather than failing.
        Pair(
            parsedBody.message,
            parsedBody.code?.takeIf { it.isNotEmpty() }?.let { Z8.r_2.b1(it, '.', "0") }?.toIntOrNull()
        )
      } catch (e: SerializationException) {
        // A malformed or mismatched body yields two nulls instead of throwing; exceptions other
        // than SerializationException still propagate.
        Pair(null, null)
      }
    }
  }

  @Serializable
  data class GenericApiResponse(val message: String?, val code: String?)
}
