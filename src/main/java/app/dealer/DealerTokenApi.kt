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

class DealerTokenApi(
    client: ApiClientImpl,
    json: Json
) : ApiService(client, json) {

    /**
     * This sends an authenticated POST to "dealer/token". Only 200 succeeds, and the body must hold
     * both token and expired_at. Every other status throws an exception built from the status,
     * headers and body text.
     */
    suspend fun fetchDealerToken(): DealerToken {
        val response = client.createRequest().apply {
            setRequireToken(true)
        }.postRequest("dealer/token", HttpRequestBuilder().apply { accept(ContentType.Application.Json) })

        when (val type = response.status) {
            HttpStatusCode.OK -> return json.decodeFromString(
                DealerToken.serializer(),
                response.bodyAsText()
            )

            else -> throw HttpException.factory.create(
                type,
                response.headers,
                response.bodyAsText(),
                json,
            )
        }
    }
}
