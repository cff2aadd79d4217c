/*
 * Signs in by email through the welcome, email and password screens, then opens the one-time link
 * the cloud server left in the mailbox. The account is added with its consents already answered,
 * so after the link the app goes straight to loadingOverlay.
 */
package com.elnerel.mission.ui.auth

import com.elnerel.mission.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import standin.cloud.CloudServer
import start.AndroidRunner
import testing.RunningApp
import testing.addAnsweredAccount
import testing.stopForTheApp
import testing.startForTheApp

@RunWith(AndroidRunner::class)
class SignInTest {
    @Test
    fun signsInWithTheLinkMailedToThem() {
        val app = RunningApp()
        app.waitFor<WelcomeFragment>()
        app.tap(R.id.guidedPagerButtonOne)
        app.waitFor<EmailInputFragment>()
        // The surrounding spaces are deliberate: the next check expects the password screen to
        // receive the address trimmed.
        app.type(R.id.emailInput, " ann@mower.example ")
        app.tap(R.id.loginButton)
        assertEquals("ann@mower.example", app.waitFor<PasswordInputFragment>().email)
        app.tap(R.id.submitButton)
        app.waitFor<OtpWaitFragment>()

        // single() fails if the mailbox holds no message or more than one, so exactly one mail
        // must have been sent.
        app.open(cloud.mailbox("ann@mower.example").single())
        // Signed in, with no mower yet: on to adding one.
        app.waitForDestination(R.id.loadingOverlay)
    }

    companion object {
        private val cloud = CloudServer()

        @BeforeClass
        @JvmStatic
        fun startCloud() {
            cloud.addAnsweredAccount("ann@mower.example", "secret", "Ann")
            cloud.startForTheApp()
        }

        @AfterClass
        @JvmStatic
        fun stopCloud() {
            cloud.stopForTheApp()
        }
    }
}
