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
import y9.b_2
import java.net.URLEncoder

class ProductItemRequest (client: ApiClientImpl, json: b_2) : ApiService(client, json) {

    private var serialNumber: String? = null

    fun setSerialNumber(serialNumber: String): ProductItemRequest {
        this.serialNumber = serialNumber
        return this
    }

    /**
     * Fetch the details of the selected product item.
     * @return the mower preview, or null if none was returned
     */
    suspend fun fetchProductItem(): MowerPreview? {
        // Null and empty serial numbers are both rejected before any request is built, so the
        // endpoint never ends in an empty segment.
        val serialNumber = this.serialNumber ?: throw InvalidStateException("Missing Mower serial number")
        if (serialNumber == "") throw InvalidStateException("Missing Mower serial number")
        val client = client.createRequest()
        client.setRequireToken(true)

        // URL-encoding keeps characters such as '/' or spaces inside one path segment.
        val endpoint = "product-items/${URLEncoder.encode(serialNumber, "UTF-8")}"

        val queryParams = d_2()
        l_2.a(queryParams, g_2.a_2.a.a())

        val httpResponse = client.postRequest(endpoint, queryParams)

        when (httpResponse.f()) {
            // This status means no item and yields null rather than an exception.
            B_2.p.x() -> return null
            B_2.p.A() -> {
                val responseBody = e_2.b(httpResponse)
                return json.b(MowerPreview.serializer(), responseBody)
            }
            else -> {
                // Any other status is turned into an HttpException carrying the status and the
                // body.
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
