package api

import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import standin.cloud.CloudServer

/**
 * The app's client refreshes an expired access token once, on the 401 it gets, and sends
 * the call again with the new one.
 */
class TokenRefreshTest {
    private val server = CloudServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun anExpiredTokenIsRefreshedOnceAndTheCallSentAgain() = runBlocking {
        server.addAccount("ann@mower.example", "secret", name = "Ann")
        val client = ApiClient.Builder()
            .setEndpoint(server.url).setIdentityEndpoint(server.url)
            .setIdentityApiEndpoint(server.url).setAppEndpoint(server.url)
            .build()
        // Signed in with an access token that has expired by the time it is used.
        server.accessTokenSeconds = 0
        val payload = client.buildLoginUrl("app://callback")
        val redirect = server.authorize(payload.buildAuthorizeUrl(), "ann@mower.example", "secret")
        client.updateSession(client.ruleApi().setPayload(payload).setCallback(URI(redirect)).retrieveToken())
        val expired = client.session
        server.accessTokenSeconds = 3600
        server.requests.clear()

        assertEquals("Ann", client.fetchSettings().name)
        assertEquals(listOf("GET /v1/user/profile", "POST /oauth/token", "GET /v1/user/profile"), server.requests)
        assertNotEquals(expired!!.accessToken, client.session!!.accessToken)
    }
}
