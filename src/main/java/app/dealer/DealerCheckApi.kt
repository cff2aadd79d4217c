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

class DealerCheckApi(
    client: ApiClientImpl,
    json: Json
) : ApiService(client, json) {

    /**
     * This sends an authenticated DELETE to "dealer". A 200 or 204 returns normally with the body
     * ignored. Any other status throws an exception built from the status, headers and body text.
     */
    suspend fun checkDealer() {
        val response = client.createRequest().apply {
            setRequireToken(true)
        }.deleteRequest("dealer", HttpRequestBuilder().apply { accept(ContentType.Application.Json) })

        when (val type = response.status) {
            HttpStatusCode.OK, HttpStatusCode.NoContent -> Unit
            else -> throw HttpException.factory.create(
                type,
                response.headers,
                response.bodyAsText(),
                json,
            )
        }
    }
}
