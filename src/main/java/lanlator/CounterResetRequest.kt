/*
 * Resets one counter on a mower by sending an authenticated POST to
 * product-items/{serial}/counters/{counter}/reset, with both path segments URL-encoded. Callers
 * chain setMower and setCounterIdentifier, then call execute. If either value is still null,
 * execute throws InvalidStateException before anything is sent. A 200 or 204 counts as success, a
 * 404 becomes IllegalArgumentException, and any other status becomes an exception built from the
 * response body.
 */
package lanlator

import io.ktor.http.HttpStatusCode
import api.ApiClientImpl
import api.ApiService
import api.HttpException
import api.InvalidStateException
import kotlinx.serialization.json.Json
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType

open class CounterResetRequest(client: ApiClientImpl, json: Json) :
    ApiService(client, json) {

    /**
     * Subclasses can read these, but only the chaining setters can assign them, so execute sees
     * exactly what the caller set.
     */
    protected var mower: Mower? = null
        private set
    protected var counterIdentifier: String? = null
        private set

    open suspend fun execute() {
        val request = client.createRequest()
        request.setRequireToken(true)

        val serialNumber = mower?.serialNumber ?: throw InvalidStateException("Missing Mower")
        val counterId = counterIdentifier
            ?: throw InvalidStateException("Missing Counter identifier")

        val path = "product-items/${encode(serialNumber)}/counters/${encode(counterId)}/reset"
        val params = HttpRequestBuilder()
        params.accept(ContentType.Application.Json)

        val response = request.postRequest(path, params)
        when (response.status) {
            HttpStatusCode.OK, HttpStatusCode.NoContent -> return
            // A 404 maps to an IllegalArgumentException with no message, bypassing the shared HTTP
            // exception factory used for other failures.
            HttpStatusCode.NotFound -> throw IllegalArgumentException()
            else -> {
                val body = response.bodyAsText()
                throw HttpException.factory.create(response.status, response.headers, body, json)
            }
        }
    }

    fun setMower(mower: Mower): CounterResetRequest {
        this.mower = mower
        return this
    }

    fun setCounterIdentifier(identifier: String): CounterResetRequest {
        this.counterIdentifier = identifier
        return this
    }

    private fun encode(value: String): String =
        java.net.URLEncoder.encode(value, "UTF-8")
}
