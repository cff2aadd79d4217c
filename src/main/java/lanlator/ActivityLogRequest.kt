/*
 * Fetches a mower's activity log with an authenticated GET, optionally filtered by a start time.
 * Call withMower (required) and optionally withSince before fetchActivityLog. A 404 yields an
 * empty list, a 200 body is decoded as a JSON list, and any other status becomes an HttpException.
 */
package lanlator

import api.ApiClientImpl
import api.ApiService
import api.HttpException
import api.InvalidStateException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import app.cache2.InstantSerializer
import java.net.URLEncoder
import java.time.Instant

open class ActivityLogRequest(client: ApiClientImpl, json: Json) : ApiService(client, json) {
	private var mower: Mower? = null
	private var since: Instant? = null
	fun withMower(mower: Mower) = apply { this.mower = mower }
	fun withSince(since: Instant) = apply { this.since = since }

	open suspend fun fetchActivityLog(): List<ActivityLog> {
		// The mower check runs before a request is created, so a missing mower fails without any
		// network call.
		val mower = mower ?: throw InvalidStateException("Missing Mower")
		return client.createRequest().run {
			setRequireToken(true)
			getRequest("product-items/${URLEncoder.encode(mower.serialNumber, "UTF-8")}/activity-log", HttpRequestBuilder().apply {
				accept(ContentType.Application.Json)
				// since!! is needed because a mutable property cannot be smart-cast; the
				// from_timestamp parameter is left out entirely when no start time was set.
				if (since != null) parameter("from_timestamp", InstantSerializer.formatter.format(since!!))
			})
		}.run {
			when (status) {
				HttpStatusCode.NotFound -> emptyList()
				HttpStatusCode.OK -> json.decodeFromString(serializer<List<ActivityLog>>(), bodyAsText())
				else -> throw HttpException.create(status, headers, bodyAsText(), json)
			}
		}
	}
}
