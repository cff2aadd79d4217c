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

/**
 * Open so that fetchPositions can be overridden.
 */
open class MowerPositionsRequest (client: ApiClientImpl, json: b_2) : ApiService(client, json) {

    private var mower: Mower? = null

    fun setMower(mower: Mower): MowerPositionsRequest {
        this.mower = mower
        return this
    }

    /**
     * Fetch all known mower positions.
     */
    open suspend fun fetchPositions(): List<CellularState> {
        // A mower must be set first, or InvalidStateException is thrown before any request is
        // created.
        val mower = this.mower ?: throw InvalidStateException("Missing Mower")
        val client = client.createRequest()
        client.setRequireToken(true)

        val endpoint = "product-items/${URLEncoder.encode(mower.serialNumber, "UTF-8")}/positions"

        val queryParams = d_2()
        l_2.a(queryParams, g_2.a_2.a.a())

        val httpResponse = client.postRequest(endpoint, queryParams)

        when (httpResponse.f()) {
            // This status maps to an empty list, so callers never receive null.
            B_2.p.x() -> return listOf()
            B_2.p.A() -> {
                val responseBody = e_2.b(httpResponse)
                // The body is decoded as a JSON list of CellularState.
                return json.b(a_2.g(CellularState.serializer()), responseBody)
            }
            else -> {
                throw HttpException.factory.create(
                    httpResponse.f(),
                    httpResponse.a(),
                    e_2.b(httpResponse),
                    json
                )
            }
        }
    }
}
