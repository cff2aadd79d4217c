package lanlator

import api.ApiClientImpl
import api.ApiService
import api.HttpException
import T6.d_2
import U6.e_2
import X6.B_2
import u9.a_2
import y9.b_2

class ProductsRequest(client: ApiClientImpl, json: b_2) : ApiService(client, json) {

    /**
     * Fetch the list of products.
     */
    suspend fun fetchProducts(): List<Product> {
        // Unlike the mower requests, this one never calls setRequireToken; it only enables
        // refresh.
        val client = client.createRequest()
        client.setRefreshEnabled(true)

        // No parameters are added, not even the g_2 entry the other requests send.
        val queryParams = d_2()

        val httpResponse = client.postRequest("products", queryParams)

        if (httpResponse.f() == B_2.p.A()) {
            val responseBody = e_2.b(httpResponse)
            return json.b(a_2.g(Product.serializer()), responseBody)
        } else {
            throw HttpException.factory.create(
                httpResponse.f(),
                httpResponse.a(),
                e_2.b(httpResponse),
                json
            )
        }
    }
}
