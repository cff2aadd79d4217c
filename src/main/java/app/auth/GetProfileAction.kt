/*
 * Fetches a Profile with a token-bearing GET to user/profile on the identity API, then unwraps it
 * from the JSON data envelope.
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
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

internal class GetProfileAction(
    client: ApiClientImpl,
    json: Json
): ApiService(client, json) {
    /**
     * Mirrors the response envelope; only its data field is kept and returned.
     */
    @Serializable
    @SerialName("com.positecgroup.weed.api.auth.GetProfileAction.GetProfileResponseBody")
    private data class GetProfileResponseBody(
        val data: Profile
    )
    suspend fun getProfile(): Profile {
        val request = client.createRequest("${client.identityApiEndpoint}${client.identityApiPrefix}", null)
        /**
         * This call needs a token; it is sent as a GET.
         */
        request.setRequireToken(true)
        val params = HttpRequestBuilder()
        /**
         * Asks for a JSON reply, the only format the OK branch can decode.
         */
        params.accept(ContentType.Application.Json)
        val response = request.getRequest("user/profile", params)
        /**
         * Only OK counts as success. Any other status, including other 2xx codes, is turned into
         * an HttpException from the response.
         */
        return when(response.status) {
            HttpStatusCode.OK -> {
                json.decodeFromString(GetProfileResponseBody.serializer(), response.bodyAsText()).data
            }
            else -> {
                throw HttpException.factory.create(response.status, response.headers, response.bodyAsText(), json)
            }
        }
    }
}
