/*
 * Registers a SIM by posting its ICCID, plus an optional location, time zone and one-time code, as
 * JSON to a mower's sim path, keyed by its serial number. The chained setters only store values.
 * execute checks them, builds the path and body, and maps the response status to a return or an
 * exception. Both the serial number and the ICCID must be set before execute is called.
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

class SimCommand
constructor(client: ApiClientImpl, json: Json) : ApiService(client, json) {
  private var serialNumber: String? = null
  private var iccid: String? = null
  private var location: Location? = null
  private var timeZone: String? = null
  private var otp: String? = null

  fun setSerialNumber(serialNumber: String): SimCommand {
    this.serialNumber = serialNumber
    return this
  }

  fun setIccid(iccid: String): SimCommand {
    this.iccid = iccid
    return this
  }

  fun setLocation(location: Location?): SimCommand {
    this.location = location
    return this
  }

  fun setTimeZone(timeZone: String): SimCommand {
    this.timeZone = timeZone
    return this
  }

  fun setOtp(otp: String?): SimCommand {
    this.otp = otp
    return this
  }

  // iccid is the one required key; a null location, time zone or otp leaves its keys out, so ICCID
  // "89" alone yields {"iccid":"89"}.
  private fun buildPayload(): JsonObject {
    return JsonObject(buildMap {
      put("iccid", json.encodeToJsonElement(String.serializer(), iccid ?: throw InvalidStateException("Missing SIM ICCID")))
      location?.also {
        put("latitude", json.encodeToJsonElement(Double.serializer(), it.latitude))
        put("longitude", json.encodeToJsonElement(Double.serializer(), it.longitude))
      }
      timeZone?.also { put("time_zone", json.encodeToJsonElement(String.serializer(), it)) }
      otp?.also { put("otp", json.encodeToJsonElement(String.serializer(), it)) }
    })
  }

  suspend fun execute() {
    // This shadows the inherited client, so the post goes through this request configured with
    // setRequireToken(true).
    val client = client.createRequest().apply { setRequireToken(true) }
    // The serial number is form-encoded ("A B" becomes "A+B"), and a missing one throws before the
    // body is built.
    val resourcePath =
      "product-items/${URLEncoder.encode(serialNumber ?: throw InvalidStateException("Missing Mower serial number"), "UTF-8")}/sim"

    client.postRequest(
          resourcePath,
          HttpRequestBuilder().apply {
            // A missing ICCID throws here, during body construction, so no post is sent.
            setBody(TextContent(buildPayload().toString(), ContentType.Application.Json))
          })
      .let {
        // Statuses 200, 202 and 204 return with no result; 403 becomes a ForbiddenException, and
        // any other status an HttpException carrying the status, headers and body.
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
