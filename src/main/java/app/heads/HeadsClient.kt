/*
 * Fetches the full list of head products with one GET to the heads endpoint. A 200 body is decoded
 * as a JSON array of HeadProduct, and any other status becomes a thrown exception.
 */
package app.heads

import api.ApiService
import api.ApiClientImpl
import api.HttpException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class HeadsClient(
    client: ApiClientImpl,
    json: Json
) : ApiService(client, json) {

    suspend fun fetchHeads(): List<HeadProduct> {
        val response = client.createRequest()
             .setRefreshEnabled(true)
            .getRequest(
                "heads",
                HttpRequestBuilder(),
            )
        // Any status other than 200, including other 2xx codes, goes with its headers and body to
        // the HttpException factory and is thrown.
        return when (response.status) {
            HttpStatusCode.OK -> json.decodeFromString(
                deserializer = ListSerializer(HeadProduct.serializer()),
                string = response.bodyAsText(),
            )

            else -> throw HttpException.factory.create(response.status, response.headers, response.bodyAsText(), json)
        }
    }
}
