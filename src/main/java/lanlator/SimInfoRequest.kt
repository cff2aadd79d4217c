/*
 * Queries a SIM, identified by its ICCID, under a product item serial number with an authenticated
 * GET, and returns nothing on success. Both values must be set with withSerialNumber and withIccid
 * first. A 200 or 204 succeeds, 404 throws IllegalArgumentException, 409 throws
 * UnsupportedOperationException, and other statuses become an HttpException.
 */
package lanlator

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

class SimInfoRequest(client: ApiClientImpl, json: Json) : ApiService(client, json) {
	private var serialNumber: String? = null
	private var iccid: String? = null
	fun withSerialNumber(serialNumber: String) = apply { this.serialNumber = serialNumber }
	fun withIccid(iccid: String) = apply { this.iccid = iccid }

	suspend fun fetchSimInfo() {
		// orEmpty followed by ifEmpty treats null and an empty string alike, so either throws
		// before any request is created.
		val serialNumber = serialNumber.orEmpty().ifEmpty { throw InvalidStateException("Missing Mower serial number") }
		val iccid = iccid.orEmpty().ifEmpty { throw InvalidStateException("Missing SIM ICCID") }
		return client.createRequest().run {
			setRequireToken(true)
			getRequest("product-items/${URLEncoder.encode(serialNumber, "UTF-8")}/sim/${URLEncoder.encode(iccid, "UTF-8")}", HttpRequestBuilder().apply {
				accept(ContentType.Application.Json)
			})
		}.run {
			when (status) {
				// The body is never read on success; only the status decides the outcome.
				HttpStatusCode.OK, HttpStatusCode.NoContent -> Unit
				HttpStatusCode.NotFound -> throw IllegalArgumentException()
				HttpStatusCode.Conflict -> throw UnsupportedOperationException()
				else -> throw HttpException.create(status, headers, bodyAsText(), json)
			}
		}
	}
}
