/*
 * Fetches statistics for one mower over a date range from its product-items stats endpoint. The
 * mower, the start date and the end date are set through chained setters that store them in
 * mutable fields. All three must be set before fetchStats, which throws InvalidStateException for
 * whichever one is missing. The dates are sent as from and to query parameters in year-month-day
 * form. Only a 200 response is decoded; every other status is thrown.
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
import io.ktor.http.HttpStatusCode
import io.ktor.http.ContentType
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.net.URLEncoder
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class MowerStatsRequest(client: ApiClientImpl, json: Json) : ApiService(client, json) {

    private var mower: Mower? = null
    private var fromDate: LocalDate? = null
    private var toDate: LocalDate? = null
    /**
     * The pattern zero-pads month and day, so they always have two digits.
     */
    private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    fun setFromDate(from: LocalDate): MowerStatsRequest {
        this.fromDate = from
        return this
    }

    fun setMower(mower: Mower): MowerStatsRequest {
        this.mower = mower
        return this
    }

    fun setToDate(to: LocalDate): MowerStatsRequest {
        this.toDate = to
        return this
    }

    suspend fun fetchStats(): List<ApiStatistic> {
        // Unlike the other requests, this one creates the request object before checking the
        // mower.
        val client = client.createRequest().apply {
            setRequireToken(true)
        }
        val mower = this.mower ?: throw InvalidStateException("Missing Mower")

        val endpoint = "product-items/${URLEncoder.encode(mower.serialNumber, "UTF-8")}/stats"

        val queryParams = HttpRequestBuilder()
        queryParams.accept(ContentType.Application.Json)

        // The elvis throws only when fromDate is null, because parameter returns Unit, which is
        // non-null.
        fromDate?.let {
            queryParams.parameter("from", formatter.format(it))
        } ?: throw InvalidStateException("Missing from")

        toDate?.let {
            queryParams.parameter("to", formatter.format(it))
        } ?: throw InvalidStateException("Missing to")

        val httpResponse = client.getRequest(endpoint, queryParams)

        // There is no 404 branch here, so an unknown mower reaches the exception path instead of
        // yielding an empty list.
        if (httpResponse.status == HttpStatusCode.OK) {
            return json.decodeFromString(ListSerializer(ApiStatistic.serializer()), httpResponse.bodyAsText())
        }

        throw HttpException.factory.create(
            httpResponse.status,
            httpResponse.headers,
            httpResponse.bodyAsText(),
            json
        )
    }
}
