/*
 * Fetches every map visible to the token through an authenticated GET on "maps" that asks for
 * JSON. A 200 reply is decoded as a JSON array of WeedMap. Any other status, together with its
 * body text and headers, is turned into an HttpException and thrown, so a failure is never
 * reported as an empty list.
 */
package app.maps

import api.ApiClientImpl
import api.ApiService
import api.HttpException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

open class MapListRequest(client: ApiClientImpl, json: Json) : ApiService(client, json) {

    open suspend fun fetchMaps() : List<WeedMap> {

        val request = client.createRequest()
        request.setRequireToken(true)

        val params = HttpRequestBuilder()
        params.accept(ContentType.Application.Json)

        val response = request.getRequest("maps", params)
        // The body is read on the error path too, so the exception can carry the server's message.
        when (response.status) {
            HttpStatusCode.OK -> {
                val text = response.bodyAsText()
                return json.decodeFromString(ListSerializer(WeedMap.serializer()), text)
            }
            else -> {
                val text = response.bodyAsText()
                throw HttpException.factory.create(response.status, response.headers, text, json)
            }
        }
    }
}
