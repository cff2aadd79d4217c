/*
 * Checks both answers to the terms of use screen against a shared cloud server seeded from the
 * project's scripts. Accepting stores the terms consent on the account and leads on to the
 * consents screen. Refusing through back and then logging out ends on the welcome screen. The
 * refusal test adds its own account with the terms unaccepted, so it does not depend on the other
 * test's changes to the seeded account. The server's request log shows that the token was revoked
 * and that no user deletion was sent.
 */
package com.elnerel.mission.ui.application

import android.view.View
import com.elnerel.mission.R
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import standin.cloud.CloudServer
import start.AndroidRunner
import testing.RunningApp
import testing.signIn
import testing.startForTheApp
import testing.stopForTheApp
import testing.seedFromScripts

@RunWith(AndroidRunner::class)
class TermsOfUseFragmentTest {
    @Test
    fun acceptingTheTermsGoesOnWithTheAccount() {
        // Cleo signed in on an earlier run and has not accepted the terms: the start shows them.
        signIn(RuntimeEnvironment.getApplication() as com.elnerel.mission.App, cloud.url, "cleo@mower.example", "secret")
        val app = RunningApp()
        app.waitFor<TermsOfUseFragment>()
        // The terms screen's buttons must be shown before the tap below.
        assertEquals(View.VISIBLE, app.view(R.id.webViewButtons).visibility)

        // In this test, tapping reloadButton on the terms screen is the acceptance.
        app.tap(R.id.reloadButton)

        // The cloud holds the acceptance, and the start runs again: it asks for Cleo's other consents next.
        app.waitFor<com.elnerel.mission.ui.account.ConsentsFragment>()
        // ConsentsFragment sits at the graph's privacyPolicy destination id.
        assertEquals(R.id.privacyPolicy, app.destination)
        // Read back from the server's stored profile: consents.terms_of_use must be true.
        assertTrue(cloud.account("cleo@mower.example").profile.getValue("consents").jsonObject.getValue("terms_of_use").jsonPrimitive.boolean)
    }

    @Test
    fun refusingTheTermsAndLoggingOutEndsTheSessionOnTheWelcomeScreenAndKeepsTheAccount() {
        // With terms = false, the start routes this account to the terms screen.
        cloud.addAccount("refuse@mower.example", "secret", name = "Rita", terms = false)
        signIn(RuntimeEnvironment.getApplication() as com.elnerel.mission.App, cloud.url, "refuse@mower.example", "secret")
        val app = RunningApp()
        app.waitFor<TermsOfUseFragment>()

        // Back refuses them: asked, she picks Logout.
        app.activity.onBackPressedDispatcher.onBackPressed()
        // The dialog is answered by the choice labelled with logout_decline_message.
        app.answer(app.activity.getString(R.string.logout_decline_message))

        app.waitFor<com.elnerel.mission.ui.auth.WelcomeFragment>()
        // Entries in requests are "METHOD path" strings, and the token's DELETE shows the session
        // was ended on the server.
        assertTrue("DELETE /oauth/token" in cloud.requests)
        assertEquals("Rita", cloud.account("refuse@mower.example").profile.getValue("name").jsonPrimitive.content)
        // The account was not deleted: no deletion request was sent, and the profile name checked
        // above is still there.
        assertFalse("DELETE /api/v2/users/me" in cloud.requests)
    }

    companion object {
        /**
         * One server per class; the seeded accounts are loaded before it starts.
         */
        private val cloud = CloudServer()

        @BeforeClass
        @JvmStatic
        fun startCloud() {
            cloud.seedFromScripts()
            cloud.startForTheApp()
        }

        @AfterClass
        @JvmStatic
        fun stopCloud() {
            cloud.stopForTheApp()
        }
    }
}
