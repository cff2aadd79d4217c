package com.elnerel.mission.ui.auth

import com.elnerel.mission.R
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import standin.cloud.CloudServer
import start.AndroidRunner
import testing.RunningApp

@RunWith(AndroidRunner::class)
class SignInTest {
    @Test
    fun signsInWithTheLinkMailedToThem() {
        val app = RunningApp()
        app.waitFor<WelcomeFragment>()
        app.tap(R.id.guidedPagerButtonOne)
        app.waitFor<EmailInputFragment>()
        app.type(R.id.emailInput, " ann@mower.example ")
        app.tap(R.id.loginButton)
        assertEquals("ann@mower.example", app.waitFor<PasswordInputFragment>().email)
        app.tap(R.id.submitButton)
        app.waitFor<OtpWaitFragment>()

        app.open(cloud.mailbox("ann@mower.example").single())
        // Signed in, with no mower yet: on to adding one.
        app.waitForDestination(R.id.loadingOverlay)
    }

    companion object {
        private val cloud = CloudServer()

        @BeforeClass
        @JvmStatic
        fun startCloud() {
            cloud.start()
            cloud.addAccount("ann@mower.example", "secret", name = "Ann").apply {
                profile = JsonObject(profile + ("consents" to JsonObject(profile.getValue("consents").jsonObject + mapOf("marketing" to JsonPrimitive(false), "profiling" to JsonPrimitive(false)))))
            }
            System.setProperty("mission.cloud.url", cloud.url)
        }

        @AfterClass
        @JvmStatic
        fun stopCloud() {
            System.clearProperty("mission.cloud.url")
            cloud.stop()
        }
    }
}
