package appinfo

import api.ApiClientImpl
import api.ApiService
import api.HttpException
import api.InvalidStateException
import app.garden.calendar.joinLanguageCountry
import app.mower2.AppInfo
import app.mower2.DeviceInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.TextContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.net.URLEncoder

/**
 * Action for updating application information in the back-end.
 *
 * @param client HTTP client to use for the request.
 * @param json JSON encoder.
 */
open class UpdateInfoAction(client: ApiClientImpl, json: Json) : ApiService(client, json) {
    private var deviceInfo: DeviceInfo? = null
    private var appInfo: AppInfo? = null
    /**
     * Each setter keeps only the last value; token may stay null and is then sent as a null field.
     */
    private var token: String? = null

    /**
     * Set the application information to be sent.
     *
     * @param info  application information.
     */
    fun setAppInfo(info: AppInfo): UpdateInfoAction {
        appInfo = info

        return this
    }

    /**
     * Set the device information to be sent.
     *
     * @param info  device information.
     */
    fun setDeviceInfo(info: DeviceInfo): UpdateInfoAction {
        deviceInfo = info

        return this
    }

    /**
     * Set the notification token.
     *
     * @param token  the notification token.
     */
    fun setToken(token: String): UpdateInfoAction {
        this.token = token

        return this
    }

    /**
     * Send the application information to the back-end.
     *
     * @throws InvalidStateException  if no device or application information was set.
     * @throws HttpException  if the API replied with an error.
     */
    open suspend fun execute() {
        // Initialize request
        val deviceInfo = this.deviceInfo ?: throw InvalidStateException("Missing device info")
        // Device info is checked first, so when both are missing the error names device info.
        val appInfo = this.appInfo ?: throw InvalidStateException("Missing application info")
        val token = this.token

        val client = client.createRequest().apply {
            setRequireToken(true)
        }

        // A "/" in any value is escaped rather than read as a separator, so the path always has
        // three segments after mobile-devices.
        val system = URLEncoder.encode(deviceInfo.system.platform, "UTF-8")
        val deviceId = URLEncoder.encode(deviceInfo.loadDeviceId().toString(), "UTF-8")
        val installationId = URLEncoder.encode(deviceInfo.loadInstallationId(), "UTF-8")

        val url = "mobile-devices/${system}/${deviceId}/${installationId}"

        val requestParams = HttpRequestBuilder().apply {
            // Device and app info are encoded to JSON strings first, so the body carries them as
            // escaped JSON text inside string fields, not as nested objects.
            setBody(
                TextContent(
                    json.encodeToString(
                        UpdateInfoRequestBody(
                            device_info = json.encodeToString(deviceInfo),
                            app_info = json.encodeToString(appInfo),
                            locale = deviceInfo.locale.joinLanguageCountry(),
                            token = token
                        )
                    ),
                    ContentType.Application.Json
                )
            )
        }

        // Send request
        val response = client.putRequest(url, requestParams)
        val meta = response.headers

        when (response.status) {
            // Only these three statuses count as success; any other status reads the body as error
            // details and throws.
            HttpStatusCode.OK, HttpStatusCode.Accepted, HttpStatusCode.NoContent -> return
            else -> {
                val errorDetails = response.bodyAsText()

                throw HttpException.factory.create(response.status, meta, errorDetails, json)
            }
        }
    }

    /**
     * Body of an API request to send application information to the back-end.
     *
     * @property device_info serialized device information.
     * @property app_info serialized application information.
     * @property locale current locale.
     * @property token notification token or `null`.
     */
    @Serializable
    private data class UpdateInfoRequestBody(
        @SerialName("device_info") val device_info: String,
        @SerialName("app_info") val app_info: String,
        val locale: String?,
        val token: String?
    )
}
