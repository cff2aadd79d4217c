/*
 * Collects a mower's serial number, MAC address and optional location, time zone and one-time code
 * through chained setters, then posts them as JSON to the item's bluetooth path. The setters only
 * store values, and nothing is checked until execute runs. execute builds the path and body from
 * the stored fields and turns the response status into either a normal return or an exception. The
 * serial number and MAC address must both be set before execute is called.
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

class BluetoothCommand
constructor(client: ApiClientImpl, json: Json) : ApiService(client, json) {
  private var serialNumber: String? = null
  private var macAddress: String? = null
  private var location: Location? = null
  private var timeZone: String? = null
  private var otp: String? = null

  fun setSerialNumber(serialNumber: String): BluetoothCommand {
    this.serialNumber = serialNumber
    return this
  }

  fun setMacAddress(macAddress: String): BluetoothCommand {
    this.macAddress = macAddress
    return this
  }

  fun setLocation(location: Location?): BluetoothCommand {
    this.location = location
    return this
  }

  fun setTimeZone(timeZone: String): BluetoothCommand {
    this.timeZone = timeZone
    return this
  }

  fun setOtp(otp: String?): BluetoothCommand {
    this.otp = otp
    return this
  }

  // Optional values that are null are left out rather than sent as null, and keys keep insertion
  // order; for example, MAC "aa" plus a location gives
  // {"mac_address":"aa","latitude":…,"longitude":…}.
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
    // This local shadows the inherited client, so the post below goes through this request object
    // configured with setRequireToken(true).
    val client = client.createRequest().apply { setRequireToken(true) }
    // The serial number is form-encoded, so "AB 1/2" becomes "AB+1%2F2"; a missing serial throws
    // before anything is posted.
    val resourcePath =
      "product-items/${URLEncoder.encode(serialNumber ?: throw InvalidStateException("Missing Mower serial number"), "UTF-8")}/bluetooth"

    client.postRequest(
          resourcePath,
          HttpRequestBuilder().apply {
            // buildPayload runs here, so a missing MAC address throws while the body is being
            // built, before postRequest is called.
            setBody(TextContent(buildPayload().toString(), ContentType.Application.Json))
          })
      .let {
        // Statuses 200, 202 and 204 return with no result; 403 becomes a ForbiddenException, and
        // any other status becomes an HttpException carrying the status, headers and body.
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
