/*
 * Fetches the recorded cellular positions of one mower from its product-items positions endpoint.
 * A caller first passes a Mower to setMower, which returns the same instance for chaining, and
 * then calls fetchPositions. The mower is held in a mutable field, so an instance that is reused
 * sends whichever mower was set last. A 404 yields an empty list, a 200 body is decoded as a JSON
 * array, and any other status is thrown as an exception.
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
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.net.URLEncoder

open class MowerPositionsRequest (client: ApiClientImpl, json: Json) : ApiService(client, json) {

    private var mower: Mower? = null

    fun setMower(mower: Mower): MowerPositionsRequest {
        this.mower = mower
        return this
    }

    /**
     * Fetch all known mower positions.
     */
    open suspend fun fetchPositions(): List<CellularState> {
        // The mower is checked before a request is created, so a call made without setMower fails
        // before any network work.
        val mower = this.mower ?: throw InvalidStateException("Missing Mower")
        val client = client.createRequest()
        client.setRequireToken(true)

        // URLEncoder uses form encoding, so a space in the serial number becomes '+' in the path
        // segment.
        val endpoint = "product-items/${URLEncoder.encode(mower.serialNumber, "UTF-8")}/positions"

        val queryParams = HttpRequestBuilder()
        queryParams.accept(ContentType.Application.Json)

        val httpResponse = client.getRequest(endpoint, queryParams)

        when (httpResponse.status) {
            // An unknown mower and a mower with no positions both come back as an empty list.
            HttpStatusCode.NotFound -> return listOf()
            HttpStatusCode.OK -> {
                val responseBody = httpResponse.bodyAsText()
                return json.decodeFromString(ListSerializer(CellularState.serializer()), responseBody)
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
