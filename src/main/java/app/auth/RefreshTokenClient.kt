/*
 * Exchanges the session's refresh token for a new Token by posting a JSON body to the identity
 * endpoint's oauth/token path. A client ID and scope must be set through the chainable setters
 * before fetchToken is called, or it throws InvalidStateException. The refresh token is read from
 * the client's session, and the response status decides whether a Token is decoded or an exception
 * is raised.
 */
package app.auth

import api.ApiClientImpl
import api.ApiService
import api.HttpException
import api.InvalidStateException
import api.UnexpectedStateException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.TextContent
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

class RefreshTokenClient(client: ApiClientImpl, json: Json) :
    ApiService(client, json) {

    /**
     * Both start null, change only through the setters, and stay set for later fetchToken calls on
     * the same instance.
     */
    private var clientId: UUID? = null
    private var scope: String? = null

    fun setClientId(clientId: UUID): RefreshTokenClient {
        this.clientId = clientId
        return this
    }

    fun setScope(scope: String): RefreshTokenClient {
        this.scope = scope
        return this
    }

    suspend fun fetchToken(): Token {
        if (clientId == null) {
            throw InvalidStateException("Missing client ID")
        }
        if (scope == null) {
            throw InvalidStateException("Missing client scope")
        }

        val client = this.client.createRequest(this.client.identityEndpoint)
        client.setTokenCheck(false)
        client.setRefreshEnabled(false)
        val params = HttpRequestBuilder()
        // A null session, or one without a refresh token, throws UnexpectedStateException after
        // the request has already been created.
        val refreshToken = this.client.session?.refreshToken
            ?: throw UnexpectedStateException("Missing refresh token")
        val body = TextContent(
            json.encodeToString(
                TokenRefreshRequestBody.serializer(),
                TokenRefreshRequestBody(refreshToken, clientId!!.toString(), scope!!),
            ),
            ContentType.Application.Json,
        )

        params.setBody(body)
        val response = client.postRequest("oauth/token", params)
        // Only a 200 yields a Token. A 400 becomes a CloudflareException without reading the body,
        // and any other status is built into an exception from its headers and body text.
        when (response.status) {
            HttpStatusCode.OK ->
                return json.decodeFromString(Token.serializer(), response.bodyAsText())

            HttpStatusCode.BadRequest -> throw CloudflareException(HttpStatusCode.BadRequest)
            else ->
                throw HttpException.create(
                    response.status,
                    response.headers,
                    response.bodyAsText(),
                    json,
                )
        }
    }

    /**
     * The snake_case property names serialize directly as the JSON keys. With kotlinx defaults,
     * the grant_type default is omitted unless the Json instance encodes defaults.
     */
    @Serializable
    @SerialName("com.positecgroup.weed.api.auth.RefreshTokenAction.TokenRefreshRequestBody")
    private data class TokenRefreshRequestBody(
        val refresh_token: String,
        val client_id: String,
        val scope: String,
        val grant_type: String = "refresh_token",
    )
}
