/*
 * Re-fetches one map through an authenticated JSON GET on maps/{id}, using the id of a WeedMap
 * passed in beforehand through setMap. setMap returns the instance for chaining, and the map stays
 * stored for later calls. On 200 the result is the freshly decoded map. On 304 it is null, so the
 * caller keeps its own copy. Any other status throws an HttpException.
 */
package app.maps

import api.ApiClientImpl
import api.ApiService
import api.HttpException
import api.InvalidStateException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.json.Json
import java.net.URLEncoder

open class MapRequest(client: ApiClientImpl, json: Json) : ApiService(client, json) {

    private var map: WeedMap? = null

    fun setMap(map: WeedMap) : MapRequest {
        this.map = map
        return this
    }

    open suspend fun fetchMap() : WeedMap? {

        val request = client.createRequest()
        request.setRequireToken(true)

        // Throws InvalidStateException if setMap was never called.
        val id = map?.id ?: throw InvalidStateException("Missing Map")
        val target = "maps/" + URLEncoder.encode(id.toString(), "UTF-8")

        val params = HttpRequestBuilder()
        params.accept(ContentType.Application.Json)

        val response = request.getRequest(target, params)
        when (response.status) {
            // Here null means unchanged, not missing; no body is read for 304.
            HttpStatusCode.NotModified -> return null //Use existing
            HttpStatusCode.OK -> {
                val text = response.bodyAsText()
                return json.decodeFromString(WeedMap.serializer(), text)
            }
            else -> {
                val text = response.bodyAsText()
                throw HttpException.factory.create(response.status, response.headers, text, json)
            }
        }
    }
}
