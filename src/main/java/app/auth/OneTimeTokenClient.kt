/*
 * Sends a one-time-password grant request to oauth/token on the identity endpoint, with a JSON
 * body built from an email and an AuthPayload. Callers must chain setEmail and setPayload before
 * calling requestOneTimeToken, because the values are held in mutable fields and are only checked
 * when the request is made. A 204 response is success. For a 400 or 401, the body is read as a
 * GrantErrorResponse. Any other status, or an unparseable error body, becomes an exception from
 * HttpException's factory.
 */
package app.auth

import api.ApiClientImpl
import api.ApiService
import api.HttpException
import api.InvalidStateException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.TextContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

class OneTimeTokenClient(
    client: ApiClientImpl,
    json: Json
) : ApiService(client, json) {

    /**
     * Both fields stay null until their setters run, and they keep their values across repeated
     * requests.
     */
    private var email: String? = null
    private var payload: AuthPayload? = null

    /** Required */
    fun setEmail(email: String): OneTimeTokenClient {
        this.email = email
        return this
    }

    /** Required */
    fun setPayload(payload: AuthPayload): OneTimeTokenClient {
        this.payload = payload
        return this
    }

    suspend fun requestOneTimeToken() {
        // The payload is checked before the email, so when both are missing the exception names
        // the payload.
        val payload = payload ?: throw InvalidStateException("Missing payload")
        val email = email ?: throw InvalidStateException("Missing email")
        // This request is built with setRequireToken(false) and setTokenCheck(false).
        val retry = client.createRequest(client.identityEndpoint)
            .setRequireToken(false)
            .setTokenCheck(false)
        val params = HttpRequestBuilder().apply {
            setBody(
                TextContent(
                    json.encodeToString(
                        OneTimeRequestBody.serializer(),
                        OneTimeRequestBody(
                            client_id = payload.clientId.toString(),
                            username = email,
                            redirect_uri = payload.redirectUri,
                            scope = payload.scope,
                            state = payload.state,
                            code_challenge = payload.codeChallenge
                        )
                    ),
                    ContentType.Application.Json
                )
            )
        }
        // The request is posted to the same oauth/token path that TokenRefresher sends DELETE to.
        val envelope = retry.postRequest("oauth/token", params)
        when (envelope.status) {
            // A 204 means success, and nothing is read from the response.
            HttpStatusCode.NoContent -> {
            }

            HttpStatusCode.BadRequest,
            HttpStatusCode.Unauthorized -> {
                try {
                    val body = envelope.bodyAsText()
                    val response = json.decodeFromString(
                        GrantErrorResponse.serializer(),
                        body
                    )
                    // Only "invalid_grant" gets its own exception. Any other error code is
                    // rethrown with the raw body text.
                    when (response.error) {
                        "invalid_grant" -> {
                            throw InvalidGrantException()
                        }

                        else -> {
                            throw HttpException(
                                envelope.status,
                                body
                            )
                        }
                    }
                } catch (e: SerializationException) {
                    // This catch handles only SerializationException, so the InvalidGrantException
                    // and HttpException thrown above pass through unchanged.
                    throw HttpException.factory.create(
                        envelope.status,
                        envelope.headers,
                        envelope.bodyAsText(),
                        json
                    )
                }
            }

            else ->
                throw HttpException.factory.create(
                    envelope.status,
                    envelope.headers,
                    envelope.bodyAsText(),
                    json
                )
        }
    }

    /**
     * The property names are the wire keys as written. code_challenge_method and grant_type have
     * defaults, and whether they appear in the body depends on the Json instance's encodeDefaults
     * setting.
     */
    @Serializable
    @SerialName("com.positecgroup.weed.api.auth.OneTimeAction.OneTimeRequestBody")
    private data class OneTimeRequestBody(
        val client_id: String,
        val username: String,
        val redirect_uri: String,
        val scope: String,
        val state: String,
        val code_challenge: String,
        val code_challenge_method: String = "S256",
        val grant_type: String = "otp"
    )
}
