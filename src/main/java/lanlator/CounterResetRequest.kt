package lanlator

import X6.B_2
import api.ApiClientImpl
import api.ApiService
import api.HttpException
import api.InvalidStateException
import y9.b_2

/**
 * Callers must set both the mower and the counter identifier before execute(). Each setter returns
 * this so calls can be chained.
 */
open class CounterResetRequest(client: ApiClientImpl, json: b_2) :
    ApiService(client, json) {

    protected var mower: Mower? = null
        private set
    protected var counterIdentifier: String? = null
        private set

    open suspend fun execute() {
        val request = client.createRequest()
        request.setRequireToken(true)

        // Missing inputs throw InvalidStateException before any request is sent.
        val serialNumber = mower?.serialNumber ?: throw InvalidStateException("Missing Mower")
        val counterId = counterIdentifier
            ?: throw InvalidStateException("Missing Counter identifier")

        // Both segments are URL-encoded, so a slash or space in either value cannot change the
        // path. URLEncoder turns a space into "+".
        val path = "product-items/${encode(serialNumber)}/counters/${encode(counterId)}/reset"
        val params = T6.d_2()
        T6.l_2.a(params, X6.g_2.a_2.a.a())

        val response = request.putRequest(path, params)
        when (response.f()) {
            B_2.p.A(), B_2.p.u() -> return
            // This status throws without reading the response body.
            B_2.p.x() -> throw IllegalArgumentException()
            else -> {
                val body = U6.e_2.b(response)
                throw HttpException.factory.create(response.f(), response.a(), body, json)
            }
        }
    }

    fun setMower(mower: Mower): CounterResetRequest {
        this.mower = mower
        return this
    }

    fun setCounterIdentifier(identifier: String): CounterResetRequest {
        this.counterIdentifier = identifier
        return this
    }

    private fun encode(value: String): String =
        java.net.URLEncoder.encode(value, "UTF-8")
}
