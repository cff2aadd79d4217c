/*
 * Uploads a lawn map for one mower: callers chain setMower and setMap, then call execute, which
 * posts the map inside a JSON body to the mower's lawn-maps endpoint. Any reply other than 200,
 * 202 or 204 becomes a thrown exception.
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
import java.net.URLEncoder
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

open class UploadMapAction(
    client: ApiClientImpl,
    json: Json,
) : ApiService(client, json) {

    private var mower: Mower? = null
    private var map: String? = null

    fun setMap(map: String): UploadMapAction {
        this.map = map
        return this
    }

    fun setMower(mower: Mower): UploadMapAction {
        this.mower = mower
        return this
    }

    open suspend fun execute() {

        val apiClient = client.createRequest()
        apiClient.setRequireToken(true)

        // The mower is checked before the map, so with neither set the error names the mower.
        val m = this.mower ?: throw InvalidStateException("Missing Mower")
        // URLEncoder uses form encoding, so a serial number AB 1/2 becomes AB+1%2F2 in the path.
        val endpoint = "product-items/${URLEncoder.encode(m.serialNumber, "UTF-8")}/lawn-maps"

        val params = HttpRequestBuilder()

        // The map text is sent as a JSON string value, not as nested JSON: a map {"a":1} is
        // encoded as {"json_payload":"{\"a\":1}"}.
        val uploadMapRequestBody = UploadMapRequestBody(json_payload = map ?: throw InvalidStateException("Missing Map"))
        params.setBody(
            TextContent(
                json.encodeToString(UploadMapRequestBody.serializer(), uploadMapRequestBody),
                ContentType.Application.Json
            )
        )

        val response = apiClient.postRequest(endpoint, params)

        when (response.status) {
            HttpStatusCode.NoContent -> { /* ignore */ }
            HttpStatusCode.OK -> { /* ignore */ }
            HttpStatusCode.Accepted -> { /* ignore */ }
            else -> throw HttpException.factory.create(response.status, response.headers, response.bodyAsText(), json)
        }
    }

    @Serializable
    private data class UploadMapRequestBody(
        val json_payload: String
    )

}
