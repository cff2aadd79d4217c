/*
 * Fetches the full product list with a GET to products and decodes a 200 body as a JSON array of
 * Product. Unlike the per-mower requests, it needs no setter state and calls setRefreshEnabled
 * instead of setRequireToken before sending.
 */
package lanlator

import api.ApiClientImpl
import api.ApiService
import api.HttpException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class ProductsRequest(client: ApiClientImpl, json: Json) : ApiService(client, json) {

    /**
     * Fetch the list of products.
     */
    suspend fun fetchProducts(): List<Product> {
        val client = client.createRequest()
        client.setRefreshEnabled(true)

        // No parameters are added, not even the Accept header the other requests send.
        val queryParams = HttpRequestBuilder()

        // The path is fixed, so nothing needs URL encoding.
        val httpResponse = client.getRequest("products", queryParams)

        if (httpResponse.status == HttpStatusCode.OK) {
            val responseBody = httpResponse.bodyAsText()
            return json.decodeFromString(ListSerializer(Product.serializer()), responseBody)
        } else {
            // Any status other than 200, including 404, is thrown rather than mapped to an empty
            // list.
            throw HttpException.factory.create(
                httpResponse.status,
                httpResponse.headers,
                httpResponse.bodyAsText(),
                json
            )
        }
    }
}
