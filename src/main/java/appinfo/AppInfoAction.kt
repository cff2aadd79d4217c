/*
 * Sends app and device details to the app endpoint and decodes the reply as Info. Callers must
 * pass AppInfo and DeviceInfo to the chaining setters before calling run. run reads both, builds a
 * JSON body from a private serializable request type and posts it to the "info" path. Token
 * requirement, refresh and token checks are all turned off for this request, and any reply other
 * than 200 becomes a thrown HttpException.
 */
package appinfo

import api.ApiClientImpl
import api.ApiService
import api.HttpException
import api.InvalidStateException
import app.cache2.UuidSerializer
import app.mower2.AppInfo
import app.mower2.DeviceInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.TextContent
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.util.UUID

open class AppInfoAction(client: ApiClientImpl, json: Json) : ApiService(client, json) {
    /**
     * Property names are snake_case, so the encoded JSON keys match them as written, and device_id
     * is encoded through UuidSerializer.
     */
    @Serializable
    private data class AppInfoRequestBody(
        private val platform: String,
        @Serializable(with = UuidSerializer::class)
        private val device_id: UUID,
        private val installation_id: String,
        private val app: App,
        private val device: Device
    ) {
        @Serializable
        data class App(
            private val bundle: String,
            private val version: String,
            private val build: Int
        )

        @Serializable
        data class Device(
            private val device: String,
            private val model: String,
            private val product: String,
            private val version: String
        )
    }

    /**
     * Both stay null until their setters are called, and run throws InvalidStateException if
     * either is still missing, checking device info first.
     */
    private var appInfo: AppInfo? = null
    private var deviceInfo: DeviceInfo? = null

    open suspend fun run(): Info {
        val request = client.createRequest(client.appEndpoint + client.appPrefix)
        request.setRequireToken(false)
        request.setRefreshEnabled(false)
        request.setTokenCheck(false)
        val params = HttpRequestBuilder()
        // These checks run before the body is encoded or anything is posted, so a missing value
        // fails without a network call.
        val currentDeviceInfo = deviceInfo ?: throw InvalidStateException("Missing device info")
        val currentAppInfo = appInfo ?: throw InvalidStateException("Missing app info")

        params.accept(ContentType.Application.Json)
        // Platform comes from the device's nested system, and the device id and installation id
        // are loaded through DeviceInfo calls on every run, not kept here.
        val body = json.encodeToString(
            AppInfoRequestBody.serializer(), AppInfoRequestBody(
                currentDeviceInfo.system.platform,
                currentDeviceInfo.loadDeviceId(),
                currentDeviceInfo.loadInstallationId(),
                AppInfoRequestBody.App(
                    currentAppInfo.bundleIdentifier,
                    currentAppInfo.version,
                    currentAppInfo.buildNumber
                ),
                AppInfoRequestBody.Device(
                    currentDeviceInfo.device,
                    currentDeviceInfo.model,
                    currentDeviceInfo.product,
                    currentDeviceInfo.systemVersion
                )
            )
        )
        params.setBody(TextContent(body, ContentType.Application.Json))
        val response = request.postRequest("info", params)

        // Only 200 is decoded as Info; every other status, even another 2xx, is thrown as
        // an HttpException built from status, headers and body.
        return if (response.status == HttpStatusCode.OK) {
            json.decodeFromString(
                Info.serializer(),
                response.bodyAsText()
            )
        } else {
            throw HttpException.factory.create(response.status, response.headers, response.bodyAsText(), json)
        }
    }

    /**
     * Returns this so calls can chain, as in setAppInfo(a).setDeviceInfo(d).run(), and a later
     * call replaces the earlier value.
     */
    fun setAppInfo(info: AppInfo): AppInfoAction {
        this.appInfo = info

        return this
    }

    fun setDeviceInfo(info: DeviceInfo): AppInfoAction {
        this.deviceInfo = info

        return this
    }
}
