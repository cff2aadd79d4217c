package lanlator

import api.ApiClientImpl
import api.ApiService
import api.HttpException
import api.InvalidStateException
import T6.d_2
import T6.l_2
import U6.e_2
import X6.B_2
import X6.g_2
import u9.a_2
import y9.b_2
import java.net.URLEncoder
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class MowerStatsRequest(client: ApiClientImpl, json: b_2) : ApiService(client, json) {

    private var mower: Mower? = null
    private var fromDate: LocalDate? = null
    private var toDate: LocalDate? = null
    /**
     * Both dates are sent as four-digit year, two-digit month and two-digit day, joined by
     * hyphens.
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

    /**
     * Needs a mower, a from date and a to date; each one that is missing throws
     * InvalidStateException before the request is sent. The mower is checked first, then from,
     * then to.
     */
    suspend fun fetchStats(): List<ApiStatistic> {
        val client = client.createRequest().apply {
            setRequireToken(true)
        }
        val mower = this.mower ?: throw InvalidStateException("Missing Mower")

        val endpoint = "product-items/${URLEncoder.encode(mower.serialNumber, "UTF-8")}/stats"

        val queryParams = d_2()
        l_2.a(queryParams, g_2.a_2.a.a())

        fromDate?.let {
            l_2.c(queryParams, "from", formatter.format(it))
        } ?: throw InvalidStateException("Missing from")

        toDate?.let {
            l_2.c(queryParams, "to", formatter.format(it))
        } ?: throw InvalidStateException("Missing to")

        val httpResponse = client.postRequest(endpoint, queryParams)

        // Unlike the other requests, no status gives an empty result here; every other status
        // throws.
        if (httpResponse.f() == B_2.p.A()) {
            return json.b(a_2.g(ApiStatistic.serializer()), e_2.b(httpResponse))
        }

        throw HttpException.factory.create(
            httpResponse.f(),
            httpResponse.a(),
            e_2.b(httpResponse),
            json
        )
    }
}
