package app.dealer

import api.ApiClientImpl
import api.ApiService
import api.HttpException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.json.Json

class DealerFetchApi(
    client: ApiClientImpl,
    json: Json
) : ApiService(client, json) {

    /**
     * This sends an authenticated GET to "dealer". A 200 body is decoded with DealerSerializer,
     * and all five keys must be present. A 404 yields null, and any other status, 204 included,
     * throws.
     */
    suspend fun fetchDealer(): Dealer? {
        val response = client.createRequest().apply {
            setRequireToken(true)
        }.getRequest("dealer", HttpRequestBuilder().apply { accept(ContentType.Application.Json) })

        return when (val type = response.status) {
            HttpStatusCode.OK -> json.decodeFromString(
                Dealer.serializer(),
                response.bodyAsText()
            )

            HttpStatusCode.NotFound -> null
            else -> throw HttpException.factory.create(
                type,
                response.headers,
                response.bodyAsText(),
                json,
            )
        }
    }
}
