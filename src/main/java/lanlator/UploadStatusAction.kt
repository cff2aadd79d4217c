/*
 * Reports a mower's status over the API: callers chain setSerialNumber, setMedium and setStatus,
 * then call execute. The setters only store values, so missing ones surface as exceptions only
 * when execute runs. execute picks a request body class that matches the status version, posts it
 * to the item's status endpoint, and throws for any reply other than 200, 202 or 204.
 */
package lanlator

import api.ApiClientImpl
import api.ApiService
import api.HttpException
import api.InvalidStateException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.TextContent
import command.response.MowerStatusResponse
import command.response.MowerStatusV0Response
import command.response.MowerStatusV1Response
import mower.transport.CommunicationMedium
import java.net.URLEncoder
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

open class UploadStatusAction(
    client: ApiClientImpl,
    json: Json,
) : ApiService(client, json) {

    private var serialNumber: String? = null
    private var medium: CommunicationMedium? = null
    /**
     * This field is held as the common type, and execute chooses the body class from its runtime
     * subtype.
     */
    private var status: MowerStatusResponse? = null

    fun setMedium(medium: CommunicationMedium): UploadStatusAction {
        this.medium = medium
        return this
    }

    fun setSerialNumber(serialNumber: String): UploadStatusAction {
        this.serialNumber = serialNumber
        return this
    }

    fun setStatus(status: MowerStatusResponse): UploadStatusAction {
        this.status = status
        return this
    }

    @Serializable
    private data class UploadStatusV1RequestBody(
        val type: String,
        val status: MowerStatusV1Response
    )

    @Serializable
    private data class UploadStatusV0RequestBody(
        val type: String,
        val status: MowerStatusV0Response
    )

    open suspend fun execute() {

        val apiClient = client.createRequest()
        apiClient.setRequireToken(true)

        /**
         * The serial number is checked first, then the status, then the medium, so missing values
         * are reported in that order.
         */
        val endpoint = "product-items/${URLEncoder.encode(serialNumber ?: throw InvalidStateException("Missing serial number"), "UTF-8")}/status"

        val params = HttpRequestBuilder()

        val currentStatus = status ?: throw InvalidStateException("Missing status")
        /**
         * The medium's name is lowercased into the type field, so a name ABC is sent as abc.
         */
        val type = (medium ?: throw InvalidStateException("Missing medium")).name.lowercase()

        /**
         * Kotlin accepts this when expression without an else only if every MowerStatusResponse
         * subtype is covered, so a new status subtype needs its own body class and branch here.
         */
        val body = when (currentStatus) {
            is MowerStatusV0Response -> json.encodeToString(
                UploadStatusV0RequestBody.serializer(),
                UploadStatusV0RequestBody(
                    type = type,
                    status = currentStatus
                )
            )

            is MowerStatusV1Response -> json.encodeToString(
                UploadStatusV1RequestBody.serializer(),
                UploadStatusV1RequestBody(
                    type = type,
                    status = currentStatus
                )
            )
        }

        params.setBody(
            TextContent(body, ContentType.Application.Json)
        )

        val response = apiClient.postRequest(endpoint, params)

        /**
         * Any other status is turned into an exception built from the status, headers and body
         * text.
         */
        when (response.status) {
            HttpStatusCode.NoContent -> { /* ignore */ }
            HttpStatusCode.OK -> { /* ignore */ }
            HttpStatusCode.Accepted -> { /* ignore */ }
            else -> throw HttpException.factory.create(response.status, response.headers, response.bodyAsText(), json)
        }
    }
}
