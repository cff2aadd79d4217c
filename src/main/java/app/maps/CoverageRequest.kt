/*
 * Sends an authenticated GET for a map's coverage over a time window and decodes the JSON reply
 * into Coverage. Callers chain setMap, setFrom and optionally setTo on one instance, then call
 * fetchCoverage. The settings stay in mutable fields, so a reused instance keeps its earlier
 * values. A missing map or start time raises InvalidStateException before getRequest is called,
 * and any non-200 reply becomes an HttpException built from its status, headers and body.
 */
package app.maps

import api.ApiClientImpl
import api.ApiService
import api.HttpException
import api.InvalidStateException
import app.cache2.InstantSerializer
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.json.Json
import java.net.URLEncoder
import java.time.Instant

open class CoverageRequest(client: ApiClientImpl, json: Json) : ApiService(client, json) {

    private var map: WeedMap? = null
    private var from: Instant? = null
    private var to: Instant? = null
    fun setMap(map: WeedMap) : CoverageRequest {
        this.map = map
        return this
    }

    fun setFrom(from: Instant) : CoverageRequest {
        this.from = from
        return this
    }

    /**
     * Protected so subclasses of this open class can read the window that callers set.
     */
    protected fun getFrom(): Instant? {
        return this.from
    }

    protected fun getTo(): Instant? {
        return this.to
    }

    fun setTo(to: Instant) : CoverageRequest {
        this.to = to
        return this
    }

    open suspend fun fetchCoverage() : Coverage? {

        val request = client.createRequest()
        request.setRequireToken(true)

        val id = map?.id ?: throw InvalidStateException("Missing Map")
        // The id is URL-encoded so it stays one path segment; for example, "a/b" gives
        // "maps/a%2Fb/coverage".
        val target = "maps/" + URLEncoder.encode(id.toString(), "UTF-8") + "/coverage"

        val params = HttpRequestBuilder()
        params.accept(ContentType.Application.Json)

        val f = InstantSerializer.formatter
        // from is required and checked only here, after the request and target are already built;
        // to is added only when it was set.
        params.parameter("from", f.format(from ?: throw InvalidStateException("Missing from")))
        to?.let {
            params.parameter("to", InstantSerializer.formatter.format(it))
        }

        val response = request.getRequest(target, params)
        // Only 200 is decoded; every other status, including 304, is thrown.
        when (response.status) {
            HttpStatusCode.OK -> {
                val text = response.bodyAsText()
                return json.decodeFromString(Coverage.serializer(), text)
            }
            else -> {
                val text = response.bodyAsText()
                throw HttpException.factory.create(response.status, response.headers, text, json)
            }
        }
    }
}
