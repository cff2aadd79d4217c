/*
 * Exchanges an OAuth authorization code for a Token. After setPayload and setCallback,
 * retrieveToken reads code and state from the callback URI's query and rejects a state that
 * differs from the payload's. It then POSTs the code, redirect URI, client id and code verifier as
 * JSON to "oauth/token" on the identity endpoint. A 200 body is decoded into a Token. A 400 or any
 * other status throws.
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
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.net.URI

public class RetrieveTokenAction internal constructor(
  client: ApiClientImpl, json: Json
) : ApiService(client, json) {

  /**
   * Both values are required: retrieveToken throws InvalidStateException if either was never set.
   */
  private var payload: AuthPayload? = null
  private var callback: URI? = null

  public fun setCallback(callback: URI): RetrieveTokenAction {
    this.callback = callback
    return this
  }

  public fun setPayload(payload: AuthPayload): RetrieveTokenAction {
    this.payload = payload
    return this
  }

  public suspend fun retrieveToken(): Token {
    val payload = payload ?: throw InvalidStateException("Missing payload")
    val callback = callback ?: throw InvalidStateException("Missing callback")

    // Query split into key/value parts, e.g. "code=x" -> ["code", "x"]
    val components = callback.query.split("&")
      .map { it.split("=") }

    // The first "code" pair wins. For example, the query "state=s&code=c" gives "c". If no pair
    // matches, the NoSuchElementException is turned into an IllegalStateException.
    val code = try {
      components.first { it[0] == "code" }[1]
    } catch (e: NoSuchElementException) {
      throw IllegalStateException("Callback does not have code")
    }
    val state = try {
      components.first { it[0] == "state" }[1]
    } catch (e: NoSuchElementException) {
      throw IllegalStateException(
        "Callback does not have state"
      )
    }

    // The state must equal the payload's state exactly, and on a mismatch no request is sent.
    if (state != payload.state)
      throw IllegalStateException("Invalid callback state")

    // Neither a token nor a token check is required, because this request is the one that produces
    // the Token.
    val response = client.createRequest(client.identityEndpoint)
      .apply {
        setRequireToken(false)
        setTokenCheck(false)
      }
      .postRequest("oauth/token", HttpRequestBuilder().also {
        it.setBody(TextContent(json.encodeToString(
          RetrieveTokenRequestBody.serializer(),
          RetrieveTokenRequestBody(
          code = code,
          redirect_uri = payload.redirectUri,
          client_id = payload.clientId.toString(),
          code_verifier = payload.codeVerifier
        )
        ), ContentType.Application.Json))
      })

    return when (response.status) {
      HttpStatusCode.OK -> json.decodeFromString(
        Token.serializer(), response.bodyAsText()
      )

      // A 400 response throws a ServiceException carrying only the status, and its body is not
      // read.
      HttpStatusCode.BadRequest -> throw ServiceException(HttpStatusCode.BadRequest)

      else -> throw HttpException.factory.create(
        response.status,
        response.headers,
        response.bodyAsText(),
        json
      )
    }
  }

  /**
   * Fields are serialized under snake_case names. grant_type is never passed when the body is
   * built, so whether it appears in the JSON depends on how the Json instance treats default
   * values.
   */
  @Serializable
  private data class RetrieveTokenRequestBody(
    @SerialName("code") val code: String,
    @SerialName("redirect_uri") val redirect_uri: String,
    @SerialName("client_id") val client_id: String,
    @SerialName("code_verifier") val code_verifier: String,
    @SerialName("grant_type") val grant_type: String = "authorization_code"
  )
}
