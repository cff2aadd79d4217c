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

class UsersMeApi(
    client: ApiClientImpl,
    json: Json
) : ApiService(client, json) {

    /**
     * This sends an authenticated DELETE to "users/me" and discards the body. Only 200 and 204 return
     * normally, and every other status throws an exception built from the status, headers and body
     * text.
     */
    suspend fun fetchCurrentUser() {
        val response = client.createRequest().apply {
            setRequireToken(true)
        }.deleteRequest("users/me", HttpRequestBuilder().apply { accept(ContentType.Application.Json) })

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
