package appinfo

import api.ApiClientImpl
import api.ApiService
import api.HttpException
import api.InvalidStateException
import app.mower2.DeviceInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.json.Json
import java.net.URLEncoder

/**
 * Action for sending device information to the back-end API.
 *
 * @param client HTTP client to use for the request.
 * @param json JSON encoder.
 */
open class DeviceInfoRequest(client: ApiClientImpl, json: Json) : ApiService(client, json) {
    private var deviceInfo: DeviceInfo? = null

    /**
     * Set the device information to be sent.
     *
     * @param info  device information.
     */
    fun setDeviceInfo(info: DeviceInfo): DeviceInfoRequest {
        deviceInfo = info

        // Returns this so the setter can be chained before execute().
        return this
    }

    /**
     * Send the device information to the back-end.
     *
     * @throws InvalidStateException  if no device information was set.
     * @throws HttpException  if the API replied with an error.
     */
    open suspend fun execute() {
        // Initialize request
        val deviceInfo = this.deviceInfo ?: throw InvalidStateException("Missing device info")

        val client = client.createRequest().apply {
            setRequireToken(true)
        }

        // Each segment is URL-encoded so a "/" or "?" in a value cannot change the path;
        // URLEncoder uses form encoding, so a space becomes "+".
        val system = URLEncoder.encode(deviceInfo.system.platform, "UTF-8")
        val deviceId = URLEncoder.encode(deviceInfo.loadDeviceId().toString(), "UTF-8")
        val installationId = URLEncoder.encode(deviceInfo.loadInstallationId(), "UTF-8")

        // Because every value is encoded, the path always has exactly three segments after
        // mobile-devices.
        val url = "mobile-devices/${system}/${deviceId}/${installationId}"

        val requestParams = HttpRequestBuilder().apply {
            accept(ContentType.Application.Json)
        }

        // Send request
        val response = client.deleteRequest(url, requestParams)
        val meta = response.headers

        when (response.status) {
            // Only these four statuses count as success; any other status reads the body as error
            // details and throws.
            HttpStatusCode.OK, HttpStatusCode.Accepted, HttpStatusCode.NoContent, HttpStatusCode.NotFound -> return
            else -> {
                val errorDetails = response.bodyAsText()

                throw HttpException.factory.create(response.status, meta, errorDetails, json)
            }
        }
    }
}
