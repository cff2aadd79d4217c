/*
 * Sends a password change for the current user as a PUT to the identity API's user/password path,
 * with the request set to require a token. Callers set both passwords through the chained
 * with-methods, which store them in mutable fields, and then call execute, which throws before
 * sending anything if either is unset. A 200 or 204 reply counts as success; any other status
 * becomes an exception.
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

open class ChangePasswordAction(
    client: ApiClientImpl,
    json: Json,
) : ApiService(client, json) {
    /**
     * Both stay null until their setter runs; values persist on the instance, so a second execute
     * resends the same pair.
     */
    private var oldPassword: String? = null
    private var newPassword: String? = null

    fun withNewPassword(password: String): ChangePasswordAction {
        newPassword = password
        return this
    }

    fun withOldPassword(password: String): ChangePasswordAction {
        oldPassword = password
        return this
    }

    open suspend fun execute() {
        val tmpRequest = client.createRequest("${client.identityApiEndpoint}${client.identityApiPrefix}", null)
        tmpRequest.setRequireToken(true)

        val parameters = HttpRequestBuilder()
        val oldPassword = oldPassword ?: throw InvalidStateException("Missing old password")
        val newPassword = newPassword ?: throw InvalidStateException("Missing new password")

        // The new password is sent twice, as password and as password_confirmation, so the two
        // always match.
        val body = json.encodeToString(ChangePasswordRequestBody.serializer(), ChangePasswordRequestBody(
            old_password = oldPassword,
            password = newPassword,
            password_confirmation = newPassword
        ))
        val request = TextContent(body, ContentType.Application.Json)
        parameters.setBody(request)

        val resp = tmpRequest.putRequest("user/password", parameters)
        when (val status = resp.status) {
            HttpStatusCode.OK, HttpStatusCode.NoContent -> Unit
            // Any other status is raised as an API error carrying the response body
            else -> throw HttpException.factory.create(
                status,
                resp.headers,
                resp.bodyAsText(),
                json
            )
        }
    }

    /**
     * Property names are snake_case because they become the JSON keys of the request body.
     */
    @Serializable
    @SerialName("com.positecgroup.weed.api.auth.ChangePasswordAction.ChangePasswordRequestBody")
    private data class ChangePasswordRequestBody(
        val old_password: String,
        val password: String,
        val password_confirmation: String,
    )
}
