/*
 * Sends an authenticated DELETE to product-items/{serial} for the mower set through setMower.
 * setMower must be called first, or fetchMower throws InvalidStateException before sending. A 200
 * or 204 returns nothing. A 403 is parsed by ForbiddenException's fromResponse from the body text,
 * and any other status goes through HttpException.factory with status, headers and body.
 */
package lanlator

import io.ktor.http.HttpStatusCode
import api.ApiClientImpl
import api.ApiService
import api.ForbiddenException
import api.HttpException
import api.InvalidStateException
import kotlinx.serialization.json.Json
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType

class MowerFetchRequest(client: ApiClientImpl, json: Json) :
    ApiService(client, json) {

    private var mower: Mower? = null

    fun setMower(mower: Mower): MowerFetchRequest {
        this.mower = mower
        return this
    }

    suspend fun fetchMower() {
        val request = client.createRequest()
        request.setRequireToken(true)
        val serial = mower?.serialNumber ?: throw InvalidStateException("Missing Mower")
        val path = "product-items/${encode(serial)}"
        val params = HttpRequestBuilder()
        params.accept(ContentType.Application.Json)

        val response = request.deleteRequest(path, params)
        when (response.status) {
            HttpStatusCode.OK, HttpStatusCode.NoContent -> return
            // A 403 gets its own exception type, built from the body alone, so callers can catch
            // it apart from other failures.
            HttpStatusCode.Forbidden -> {
                val body = response.bodyAsText()
                throw ForbiddenException.Companion.fromResponse(body, json)
            }
            else -> {
                val body = response.bodyAsText()
                throw HttpException.factory.create(response.status, response.headers, body, json)
            }
        }
    }

    private fun encode(value: String): String =
        java.net.URLEncoder.encode(value, "UTF-8")
}
