/*
 * Asks the identity API whether an e-mail address is known by POSTing it as JSON to user/check,
 * and maps the reply status to a Boolean. Callers must call setEmail before checkEmail. The
 * address is kept in a mutable field, so one instance carries one address from the setter to the
 * request.
 */
package app.auth

import api.ApiClientImpl
import api.ApiService
import api.HttpException
import api.InvalidStateException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.TextContent
import io.ktor.utils.io.InternalAPI
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

open class CheckEmailAction(
    client: ApiClientImpl,
    json: Json
): ApiService(client, json) {
    @Serializable
    @SerialName("com.positecgroup.weed.api.auth.CheckAction.CheckRequestBody")
    private data class CheckRequestBody(
        val email: String
    )

    private var email: String? = null
    /**
     * Returns this same instance so the call can be chained straight into checkEmail.
     */
    fun setEmail(email: String): CheckEmailAction {
        this.email = email
        return this
    }
    @OptIn(InternalAPI::class)
    open suspend fun checkEmail(): Boolean {
        val request = client.createRequest("${client.identityApiEndpoint}${client.identityApiPrefix}", null)
        val params = HttpRequestBuilder()
        // Throws InvalidStateException if setEmail was never called; no POST is sent in that case.
        params.body = TextContent(
            json.encodeToString(CheckRequestBody.serializer(), CheckRequestBody(
                email = email ?: throw InvalidStateException("Missing e-mail")
            )),
            ContentType.Application.Json
        )
        params.bodyType = null
        val response = request.postRequest("user/check", params)
        // OK and Accepted both mean the address exists, and NotFound means it does not. Any other
        // status, for example 500, becomes an exception built from the status, headers and body
        // text.
        return when(response.status) {
            HttpStatusCode.OK,
            HttpStatusCode.Accepted -> {
                true
            }
            HttpStatusCode.NotFound -> {
                false
            }
            else -> {
                throw HttpException.factory.create(response.status, response.headers, response.bodyAsText(), json)
            }
        }
    }
}
