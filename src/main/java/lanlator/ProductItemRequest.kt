/*
 * Looks up a single product item by its serial number and decodes it as a MowerPreview. The serial
 * number is set through a chained setter and is checked before the request is built. A null serial
 * number and an empty one are rejected with the same InvalidStateException. A 404 returns null, a
 * 200 body is decoded as one JSON object, and any other status becomes an exception built from the
 * status, the headers, the body and the Json instance.
 */
package lanlator

import api.ApiClientImpl
import api.ApiService
import api.HttpException
import api.InvalidStateException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import io.ktor.http.ContentType
import kotlinx.serialization.json.Json
import java.net.URLEncoder

class ProductItemRequest (client: ApiClientImpl, json: Json) : ApiService(client, json) {

    private var serialNumber: String? = null

    fun setSerialNumber(serialNumber: String): ProductItemRequest {
        this.serialNumber = serialNumber
        return this
    }

    /**
     * Fetch the details of the selected product item.
     * @return the mower preview, or null if none was returned
     */
    suspend fun fetchProductItem(): MowerPreview? {
        val serialNumber = this.serialNumber ?: throw InvalidStateException("Missing Mower serial number")
        // An empty string passes the null check, so it needs this separate test, which reuses the
        // same message.
        if (serialNumber == "") throw InvalidStateException("Missing Mower serial number")
        val client = client.createRequest()
        client.setRequireToken(true)

        // The encoded serial number is the last path segment, with no suffix, unlike the positions
        // and stats endpoints.
        val endpoint = "product-items/${URLEncoder.encode(serialNumber, "UTF-8")}"

        val queryParams = HttpRequestBuilder()
        queryParams.accept(ContentType.Application.Json)

        val httpResponse = client.getRequest(endpoint, queryParams)

        when (httpResponse.status) {
            // Callers must handle null as "no such item" rather than expecting an exception.
            HttpStatusCode.NotFound -> return null
            HttpStatusCode.OK -> {
                val responseBody = httpResponse.bodyAsText()
                return json.decodeFromString(MowerPreview.serializer(), responseBody)
            }
            else -> {
                throw HttpException.factory.create(
                    httpResponse.status,
                    httpResponse.headers,
                    httpResponse.bodyAsText(),
                    json
                )
            }
        }
    }
}
