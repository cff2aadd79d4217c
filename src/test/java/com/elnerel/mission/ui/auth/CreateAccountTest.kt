/*
 * Registers a new account through the web registration page reached from the welcome screen. It
 * then walks the screens that follow: the terms are accepted, the consents are left off, and the
 * app ends on loadingOverlay because the account has no mower. The cloud server starts with no
 * accounts, so this one exists only once register has run. The outcomes are checked in the profile
 * the server stores.
 */
package com.elnerel.mission.ui.auth

import android.webkit.WebView
import com.elnerel.mission.R
import com.elnerel.mission.ui.account.ConsentsFragment
import com.elnerel.mission.ui.application.TermsOfUseFragment
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import standin.cloud.CloudServer
import start.AndroidRunner
import testing.RunningApp
import testing.register
import testing.startForTheApp
import testing.stopForTheApp

@RunWith(AndroidRunner::class)
class CreateAccountTest {
    @Test
    fun aNewUserCreatesAnAccountAndIsSentToAddAMower() {
        val app = RunningApp()
        app.waitFor<WelcomeFragment>()
        // The second welcome button leads to the web auth page, which is returned so its WebView
        // can be filled in.
        app.tap(R.id.guidedPagerButtonTwo)
        val page = app.waitFor<WebViewAuthFragment>()

        // The registration page, filled in: the account is made and the app signed in to it.
        register(page.requireView().findViewById<WebView>(R.id.webView), cloud.url, "dora@mower.example", "mowing-secret", "Dora")
        // The name entered at registration is stored on the server's profile.
        assertEquals("Dora", cloud.account("dora@mower.example").profile.getValue("name").jsonPrimitive.content)
        // Signed in with the consents unanswered: the terms (accepted), then the consents (kept off).
        app.waitFor<TermsOfUseFragment>()
        // As in the terms test, tapping reloadButton accepts the terms.
        app.tap(R.id.reloadButton)
        app.waitFor<ConsentsFragment>()
        // Tapping rightText leaves the consents off and moves on.
        app.tap(R.id.rightText)
        app.waitForDestination(R.id.loadingOverlay)
        // The primitive is compared as text, so a stored boolean false reads as "false".
        assertEquals("false", cloud.account("dora@mower.example").profile.getValue("consents").jsonObject.getValue("marketing").jsonPrimitive.content)
    }

    companion object {
        private val cloud = CloudServer()

        @BeforeClass
        @JvmStatic
        fun startCloud() {
            cloud.startForTheApp()
        }

        @AfterClass
        @JvmStatic
        fun stopCloud() {
            cloud.stopForTheApp()
        }
    }
}
