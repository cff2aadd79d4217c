/*
 * Builds the app's session object against a local cloud server. All four endpoints point at the
 * server, and the scopes are profile and mower view. It then runs the browser sign-in: the
 * authorize link is built from the payload, the server signs Ann in and returns the redirect, and
 * fetchFromUri turns it into a token and loads the data. Last, it checks the cached user and the
 * mower list.
 */
package app.mower2

import app.device.NotificationHandler
import app.preferences.PreferenceStore
import app.preferences.SharedPreferencesStorage
import java.net.URI
import java.time.ZoneId
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.cloud.CloudServer

/**
 * Signing in through the browser, as the session does it against the stand-in cloud: the sign-in
 * link, the redirect's code for a token, then the user and their mowers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignInTest {
    /**
     * Each test instance starts its own server, which is stopped after the test.
     */
    private val server = CloudServer().start()

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun theBrowserSignInLoadsTheUserAndTheirMowers() = runBlocking {
        server.addAccount("ann@mower.example", "secret", name = "Ann")
        // The mower is owned by the account that signs in, so it appears in that user's list.
        server.addMower(Json.parseToJsonElement(MOWER).jsonObject, ownerEmail = "ann@mower.example")
        val context = RuntimeEnvironment.getApplication()
        val session = NotificationHandler(
            context,
            ApiConfig.ServerConfig(server.url, server.url, server.url, server.url),
            ApiConfig.ClientConfig(UUID.randomUUID(), setOf(MowerScope.USER_PROFILE, MowerScope.MOWER_VIEW), "app://callback", "app://signed-out", "TS"),
            AppInfo(version = "1.0", buildNumber = 1, bundleIdentifier = "test"),
            DeviceInfo(
                deviceIdRetriever = { UUID.randomUUID() }, installationIdRetriever = { "test" },
                device = "test", model = "test", product = "test", timeZone = ZoneId.of("UTC"), locale = Locale.UK,
                system = DeviceInfo.Platform.TEST, systemVersion = "1",
            ),
            SharedPreferencesStorage(context),
            PreferenceStore(context),
        ).initInstance()

        val payload = session.buildCallbackUri(AuthStep.AUTHORIZATION_FLOW)
        // The server checks the credentials and returns the callback URI with the code.
        val redirect = server.authorize(payload.buildAuthorizeUrl(), "ann@mower.example", "secret")
        // The redirect URI must answer this payload.
        session.fetchFromUri(payload, URI(redirect))

        assertTrue(session.isBusy())
        assertEquals("Ann", session.fetchUserCached().value.name)
        assertEquals(listOf("S1"), session.observeList().value.map { it.name })
    }

    private companion object {
        /**
         * The mower in the cloud's snake_case form, serial S1, with a null user_id and protocol 0.
         */
        const val MOWER = """{"id":1,"product_id":7,"user_id":null,"uuid":"4c0ab2a8-3bd4-4a37-8e40-2e2d3f1c0d11",
            "serial_number":"S1","mac_address":"AA:BB:CC:DD:EE:FF","name":"Lawn","setup_location":null,
            "firmware_version":"3.30.0","firmware_auto_upgrade":true,"push_notifications":true,
            "push_notifications_level":"warning","time_zone":"Europe/London","protocol":0,"capabilities":[],
            "iot_registered":true,"mqtt_registered":true,"registered_at":null,"improvement":false,"diagnostic":false,
            "created_at":"2024-01-01 10:00:00","updated_at":"2024-01-01 10:00:00"}"""
    }
}
