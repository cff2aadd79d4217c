/*
 * Asks the server to start a firmware upgrade for one mower by sending an authenticated POST to
 * product-items/{serial}/firmware-upgrade. Call setMower before execute; without it, execute
 * throws InvalidStateException and sends nothing. A 200 or 204 returns normally. Every other
 * status reads the body and throws the exception that HttpException.factory builds from status,
 * headers and body.
 */
package lanlator

import io.ktor.http.HttpStatusCode
import api.ApiClientImpl
import api.ApiService
import api.HttpException
import api.InvalidStateException
import kotlinx.serialization.json.Json
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType

open class FirmwareUpgradeRequest(client: ApiClientImpl, json: Json) :
    ApiService(client, json) {

    private var mower: Mower? = null

    open suspend fun execute() {
        val request = client.createRequest()
        request.setRequireToken(true)

        val serial = mower?.serialNumber ?: throw InvalidStateException("Missing Mower")

        val path = "product-items/${encode(serial)}/firmware-upgrade"
        val params = HttpRequestBuilder()
        params.accept(ContentType.Application.Json)

        val response = request.postRequest(path, params)
        when (response.status) {
            HttpStatusCode.OK, HttpStatusCode.NoContent -> return
            else -> {
                val body = response.bodyAsText()
                throw HttpException.factory.create(response.status, response.headers, body, json)
            }
        }
    }

    fun setMower(mower: Mower): FirmwareUpgradeRequest {
        this.mower = mower
        return this
    }

    /**
     * This uses form-style encoding from java.net.URLEncoder, so a space becomes '+' and a slash
     * becomes %2F, keeping the serial in one path segment.
     */
    private fun encode(value: String): String =
        java.net.URLEncoder.encode(value, "UTF-8")
}
