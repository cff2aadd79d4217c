package lanlator

import X6.B_2
import api.ApiClientImpl
import api.ApiService
import api.HttpException
import api.InvalidStateException
import y9.b_2

open class FirmwareUpgradeRequest(client: ApiClientImpl, json: b_2) :
    ApiService(client, json) {

    private var mower: Mower? = null

    open suspend fun execute() {
        val request = client.createRequest()
        request.setRequireToken(true)

        // setMower() must be called first, or InvalidStateException is thrown before the request
        // is sent.
        val serial = mower?.serialNumber ?: throw InvalidStateException("Missing Mower")

        val path = "product-items/${encode(serial)}/firmware-upgrade"
        val params = T6.d_2()
        T6.l_2.a(params, X6.g_2.a_2.a.a())

        val response = request.putRequest(path, params)
        // Only the two listed statuses count as success. Any other status reads the body and
        // throws through the HttpException factory.
        when (response.f()) {
            B_2.p.A(), B_2.p.u() -> return
            else -> {
                val body = U6.e_2.b(response)
                throw HttpException.factory.create(response.f(), response.a(), body, json)
            }
        }
    }

    fun setMower(mower: Mower): FirmwareUpgradeRequest {
        this.mower = mower
        return this
    }

    private fun encode(value: String): String =
        java.net.URLEncoder.encode(value, "UTF-8")
}
