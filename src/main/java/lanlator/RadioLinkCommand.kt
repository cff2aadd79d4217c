/*
 * Posts an optional location, time zone and one-time code as JSON to a mower's radio-link path,
 * keyed by its serial number. The setters store values and return the same instance for chaining.
 * execute checks the serial number, builds the body from whatever fields are set and turns the
 * response status into a return or an exception. Only the serial number is required.
 */
package lanlator

import api.ApiClientImpl
import api.ApiService
import api.ForbiddenException
import api.HttpException
import api.InvalidStateException
import app.mower2.Location
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.TextContent
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import java.net.URLEncoder

class RadioLinkCommand
constructor(client: ApiClientImpl, json: Json) :
  ApiService(client, json) {
  private var serialNumber: String? = null
  private var location: Location? = null
  private var timeZone: String? = null
  private var otp: String? = null

  fun setSerialNumber(serialNumber: String): RadioLinkCommand {
    this.serialNumber = serialNumber
    return this
  }

  fun setLocation(location: Location?): RadioLinkCommand {
    this.location = location
    return this
  }

  fun setTimeZone(timeZone: String): RadioLinkCommand {
    this.timeZone = timeZone
    return this
  }

  fun setOtp(otp: String?): RadioLinkCommand {
    this.otp = otp
    return this
  }

  // No field is mandatory here, so with nothing set the body is the empty object {}; null values
  // are omitted, and a location adds latitude and longitude together.
  private fun buildPayload(): JsonObject {
    return JsonObject(buildMap {
      location?.also {
        put("latitude", json.encodeToJsonElement(Double.serializer(), it.latitude))
        put("longitude", json.encodeToJsonElement(Double.serializer(), it.longitude))
      }
      timeZone?.also { put("time_zone", json.encodeToJsonElement(String.serializer(), it)) }
      otp?.also { put("otp", json.encodeToJsonElement(String.serializer(), it)) }
    })
  }

  suspend fun execute() {
    // This local shadows the inherited client; the post uses this request with
    // setRequireToken(true).
    val client = client.createRequest().apply { setRequireToken(true) }
    // Form encoding turns "AB 1/2" into "AB+1%2F2"; a missing serial number throws
    // InvalidStateException before posting.
    val resourcePath =
      "product-items/${URLEncoder.encode(serialNumber ?: throw InvalidStateException("Missing Mower serial number"), "UTF-8")}/radio-link"

    client.postRequest(
          resourcePath,
          HttpRequestBuilder().apply {
            setBody(TextContent(buildPayload().toString(), ContentType.Application.Json))
          })
      .let {
        // Statuses 200, 202 and 204 end execute normally; 403 throws a ForbiddenException parsed
        // from the body, and anything else throws an HttpException.
        when (it.status) {
          HttpStatusCode.OK,
          HttpStatusCode.Accepted,
          HttpStatusCode.NoContent -> return@execute
          HttpStatusCode.Forbidden ->
            throw ForbiddenException.Companion.fromResponse(it.bodyAsText(), json)
          else ->
            throw HttpException.factory.create(
              it.status, it.headers, it.bodyAsText(), json)
        }
      }
  }
}
