/*
 * Sends HTTP requests through an OkHttp-backed Ktor client to a local CloudServer, then passes
 * each response's status, headers and body to HttpException.create and checks which exception type
 * and code come out. JUnit gives each test a new instance, and so a fresh server and client.
 * seed() adds one account and one mower, whose MAC and OTP the registration cases get right or
 * wrong on purpose, and stop() closes both afterwards. Signing in goes through the server's
 * two-step OTP flow, with the code read from the server's mailbox.
 */
package api

import app.garden.calendar.defaultJson
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.Instant
import java.util.Base64
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import standin.cloud.CloudServer

/**
 * The cloud's error answers, as the stand-in gives them, become the app's exceptions.
 */
class ErrorMappingTest {
    private val server = CloudServer().start()
    private val http = HttpClient(OkHttp)

    @Before
    fun seed() {
        server.addAccount("ann@mower.example", "secret")
        server.addMower(Json.parseToJsonElement("""{"serial_number":"S1","id":1}""").jsonObject, mac = "AA:BB", otp = "1234")
    }

    @After
    fun stop() {
        http.close()
        server.stop()
    }

    private suspend fun mapped(response: HttpResponse) =
        HttpException.create(response.status, response.headers, response.bodyAsText(), defaultJson)

    private suspend fun signIn(): String {
        // The first request sends a challenge that is the unpadded URL-safe Base64 of this
        // verifier's SHA-256. The second request must send the same verifier back, so both have to
        // come from this one value.
        val verifier = "v".repeat(43)
        val challenge = Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
        http.post("${server.url}/oauth/token") {
            contentType(ContentType.Application.Json)
            setBody("""{"grant_type":"otp","client_id":"c","username":"ann@mower.example","redirect_uri":"app://cb","scope":"","state":"s","code_challenge":"$challenge"}""")
        }
        // The server mails a link that carries the code. The code is cut out between code= and the
        // next & and then URL-decoded, and last() picks the newest mail.
        val code = URLDecoder.decode(server.mailbox("ann@mower.example").last().substringAfter("code=").substringBefore('&'), "UTF-8")
        val token = http.post("${server.url}/oauth/token") {
            contentType(ContentType.Application.Json)
            setBody("""{"grant_type":"authorization_code","client_id":"c","redirect_uri":"app://cb","code":"$code","code_verifier":"$verifier"}""")
        }.bodyAsText()
        return Json.parseToJsonElement(token).jsonObject.getValue("access_token").jsonPrimitive.content
    }

    private suspend fun register(token: String, mac: String, otp: String) =
        http.post("${server.url}/api/v2/product-items/S1") {
            bearerAuth(token)
            contentType(ContentType.Application.Json)
            setBody(buildJsonObject { put("mac_address", mac); put("otp", otp) }.toString())
        }

    @Test
    fun statusesAndCodesBecomeTheirExceptions() = runBlocking {
        // No bearer token is sent, so this request is expected to map to UnauthorizedException.
        assertTrue(mapped(http.get("${server.url}/api/v2/product-items")) is UnauthorizedException)

        val token = signIn()
        // This call sends the right OTP with a MAC that differs from the seeded one, and the next
        // call keeps the seeded MAC but sends a wrong OTP, so each case fails on exactly one
        // field.
        val mismatch = mapped(register(token, "00:00", "1234"))
        assertTrue(mismatch is BadRequestException)
        assertEquals(4, mismatch.code)
        val badOtp = mapped(register(token, "AA:BB", "0000"))
        assertTrue(badOtp is ForbiddenException)
        assertEquals(10, badOtp.code)
        // S9 was never seeded, so the firmware-upgrade lookup is expected to map to
        // NotFoundException.
        val unknown = mapped(http.get("${server.url}/api/v2/product-items/S9/firmware-upgrade") { bearerAuth(token) })
        assertTrue(unknown is NotFoundException)
        assertEquals(1, unknown.code)
    }

    @Test
    fun maintenanceAndThrottlingCarryTheirHeaders() = runBlocking {
        val until = Instant.parse("2030-01-01T10:00:00Z")
        // Setting maintenanceUntil puts the server in maintenance mode, and the mapped exception
        // must return the same instant in until.
        server.maintenanceUntil = until
        val maintenance = mapped(http.get("${server.url}/api/v2/products"))
        assertTrue(maintenance is MaintenanceModeException)
        assertEquals(until, (maintenance as MaintenanceModeException).until)

        // Maintenance is cleared before throttling is switched on, so only throttling is in force
        // for the last request.
        server.maintenanceUntil = null
        server.throttled = true
        assertTrue(mapped(http.get("${server.url}/api/v2/products")) is ThrottledException)
    }
}
