/*
 * Fetches firmware upgrade information for the mower set via withMower, using an authenticated
 * GET. A 404 maps to null, a 200 body is decoded as FirmwareUpgrade, and any other status becomes
 * an HttpException carrying the status, headers and body.
 */
package lanlator

import api.ApiClientImpl
import api.ApiService
import api.HttpException
import api.InvalidStateException
import common.FirmwareUpgrade
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.json.Json
import java.net.URLEncoder

open class FirmwareUpgradeRequest2(client: ApiClientImpl, json: Json) : ApiService(client, json) {
	private var mower: Mower? = null
	fun withMower(mower: Mower) = apply { this.mower = mower }

	open suspend fun fetchFirmwareUpgrade(): FirmwareUpgrade? {
		return client.createRequest().run {
			setRequireToken(true)
			// This check runs after setRequireToken but before anything is posted.
			val mower = mower ?: throw InvalidStateException("Missing Mower")
			// The serial number is URL-encoded, so characters such as slashes or spaces become
			// escapes and cannot change the path's segments.
			getRequest("product-items/${URLEncoder.encode(mower.serialNumber, "UTF-8")}/firmware-upgrade", HttpRequestBuilder().apply {
				accept(ContentType.Application.Json)
			})
		}.run {
			when (status) {
				HttpStatusCode.NotFound -> null
				HttpStatusCode.OK -> json.decodeFromString(FirmwareUpgrade.serializer(), bodyAsText())
				else -> throw HttpException.create(status, headers, bodyAsText(), json)
			}
		}
	}
}
