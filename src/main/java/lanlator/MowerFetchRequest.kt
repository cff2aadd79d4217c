package lanlator

import X6.B_2
import api.ApiClientImpl
import api.ApiService
import api.ForbiddenException
import api.HttpException
import api.InvalidStateException
import y9.b_2

class MowerFetchRequest(client: ApiClientImpl, json: b_2) :
    ApiService(client, json) {

    private var mower: Mower? = null

    fun setMower(mower: Mower): MowerFetchRequest {
        this.mower = mower
        return this
    }

    suspend fun fetchMower() {
        val request = client.createRequest()
        request.setRequireToken(true)
        // Without a mower, this throws before any request is sent.
        val serial = mower?.serialNumber ?: throw InvalidStateException("Missing Mower")
        val path = "product-items/${encode(serial)}"
        val params = T6.d_2()
        T6.l_2.a(params, X6.g_2.a_2.a.a())

        // Success returns Unit. The response body is never read, so the passed mower is not
        // updated here.
        val response = request.getRequest(path, params)
        when (response.f()) {
            B_2.p.A(), B_2.p.u() -> return
            // Only this status is turned into a ForbiddenException built from the body. Every
            // other non-success status goes through the generic factory.
            B_2.p.x() -> {
                val body = U6.e_2.b(response)
                throw ForbiddenException.Companion.fromResponse(body, json)
            }
            else -> {
                val body = U6.e_2.b(response)
                throw HttpException.factory.create(response.f(), response.a(), body, json)
            }
        }
    }

    private fun encode(value: String): String =
        java.net.URLEncoder.encode(value, "UTF-8")
}
