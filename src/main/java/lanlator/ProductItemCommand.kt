/*
 * Posts a mower's MAC address, plus an optional location, time zone and one-time code, as JSON to
 * the product item path named by its serial number. The chained setters only store values on the
 * instance. execute reads them once, builds the path and the body, and maps the response status to
 * a return or an exception. A missing serial number or MAC address surfaces only when execute
 * runs.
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

class ProductItemCommand
constructor(client: ApiClientImpl, json: Json) :
  ApiService(client, json) {
  private var serialNumber: String? = null
  private var macAddress: String? = null
  private var location: Location? = null
  private var timeZone: String? = null
  private var otp: String? = null

  fun setSerialNumber(serialNumber: String): ProductItemCommand {
    this.serialNumber = serialNumber
    return this
  }

  fun setMacAddress(macAddress: String): ProductItemCommand {
    this.macAddress = macAddress
    return this
  }

  fun setLocation(location: Location?): ProductItemCommand {
    this.location = location
    return this
  }

  fun setTimeZone(timeZone: String): ProductItemCommand {
    this.timeZone = timeZone
    return this
  }

  fun setOtp(otp: String?): ProductItemCommand {
    this.otp = otp
    return this
  }

  // Only mac_address is mandatory; a null location, time zone or otp simply drops those keys. A
  // location always adds latitude and longitude as a pair.
  private fun buildPayload(): JsonObject {
    return JsonObject(buildMap {
      put("mac_address", json.encodeToJsonElement(String.serializer(), macAddress ?: throw InvalidStateException("Missing Mower MAC address")))
      location?.also {
        put("latitude", json.encodeToJsonElement(Double.serializer(), it.latitude))
        put("longitude", json.encodeToJsonElement(Double.serializer(), it.longitude))
      }
      timeZone?.also { put("time_zone", json.encodeToJsonElement(String.serializer(), it)) }
      otp?.also { put("otp", json.encodeToJsonElement(String.serializer(), it)) }
    })
  }

  suspend fun execute() {
    // The name shadows the inherited client, so all calls below use this request with
    // setRequireToken(true).
    val client = client.createRequest().apply { setRequireToken(true) }
    // The path has no suffix after the encoded serial; for example, "X Y" is sent as
    // "product-items/X+Y".
    val resourcePath =
      "product-items/${URLEncoder.encode(serialNumber ?: throw InvalidStateException("Missing Mower serial number"), "UTF-8")}"

    client.postRequest(
          resourcePath,
          HttpRequestBuilder().apply {
            // The body is built while the request is assembled, so an InvalidStateException for
            // the MAC address is raised before postRequest runs.
            setBody(TextContent(buildPayload().toString(), ContentType.Application.Json))
          })
      .let {
        // Statuses 200, 202 and 204 return silently; 403 is parsed into a ForbiddenException, and
        // every other status becomes an HttpException built from the status, headers and body.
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
