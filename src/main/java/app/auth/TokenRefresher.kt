/*
 * Revokes a token by sending a DELETE to oauth/token on the identity endpoint. A 200 or 204
 * response counts as success, and any other status becomes an exception from HttpException's
 * factory.
 */
package app.auth

import api.ApiClientImpl
import api.ApiService
import api.HttpException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.json.Json

class TokenRefresher(
    client: ApiClientImpl,
    json: Json
) : ApiService(client, json) {

    suspend fun revokeToken() {
        // Unlike the one-time request, this one sets setRequireToken(true), while setTokenCheck
        // stays false.
        val retry = client.createRequest(client.identityEndpoint)
            .setRequireToken(true)
            .setTokenCheck(false)
        // The request sends only an Accept header for JSON, with no body.
        val params = HttpRequestBuilder().apply { accept(ContentType.Application.Json) }
        val envelope = retry.deleteRequest("oauth/token", params)
        when (envelope.status) {
            HttpStatusCode.OK,
            HttpStatusCode.NoContent -> {
            }

            else -> {
                throw HttpException.factory.create(
                    envelope.status,
                    envelope.headers,
                    envelope.bodyAsText(),
                    json
                )
            }
        }
    }
}
