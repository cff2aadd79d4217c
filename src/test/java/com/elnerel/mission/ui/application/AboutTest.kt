/*
 * Signs in an account with no mower, opens the about screen from the drawer header and checks the
 * texts of two labels. It then follows the links to the privacy policy and the terms of use, and
 * checks where back leads from the about screen. The cloud server is shared by the class and holds
 * a single account. The last part counts destination changes, so a back press that keeps
 * navigating fails the test instead of hanging it.
 */
package com.elnerel.mission.ui.application

import android.widget.TextView
import com.elnerel.mission.App
import com.elnerel.mission.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import standin.cloud.CloudServer
import start.AndroidRunner
import testing.RunningApp
import testing.addAnsweredAccount
import testing.signIn
import testing.startForTheApp
import testing.stopForTheApp

@RunWith(AndroidRunner::class)
class AboutTest {
    @Test
    fun aboutShowsTheVersionAndBuildAndLeadsToThePrivacyPolicyAndTheTermsAndBackHome() {
        signIn(RuntimeEnvironment.getApplication() as App, cloud.url, "ann@mower.example", "secret")
        val app = RunningApp()
        // With no mower the app settles on loadingOverlay, which is also where the last back press
        // must end.
        app.waitForDestination(R.id.loadingOverlay)
        app.refuseCamera()
        // The drawer's header: about the app.
        app.inDrawer { it.findViewById(R.id.home_root) }
        app.waitFor<AboutFragment>()
        // The expected texts are fixed strings matched exactly.
        assertEquals("2.1.11", (app.view(R.id.gridFooterLabel) as TextView).text.toString())
        assertEquals("1143", (app.view(R.id.gridSecondLabel) as TextView).text.toString())

        app.tap(R.id.gridFirstButton)
        app.waitFor<PrivacyPolicyFragment>()
        app.activity.onBackPressedDispatcher.onBackPressed()
        // Waiting for the screen's type alone is not enough: the second button must also have a
        // width before the tap can land on it.
        app.waitUntil("about") { app.screen is AboutFragment && app.view(R.id.gridSecondButton).width > 0 }
        app.tap(R.id.gridSecondButton)
        app.waitFor<TermsOfUseFragment>()

        // Back on about leads home: Ann has no mower, so to adding one, where she stays.
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.waitFor<AboutFragment>()
        var screens = 0
        // Every destination change bumps the counter. Nine changes pass, and the tenth throws from
        // check, so back bouncing between screens fails the test.
        app.navController.addOnDestinationChangedListener { _, _, _ -> check(++screens < 10) { "back on about goes round" } }
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.waitForDestination(R.id.loadingOverlay)
        // Idling for 2000 ms gives any late navigation time to happen before the check that the
        // destination stayed on loadingOverlay.
        app.idle(2000)
        assertEquals(R.id.loadingOverlay, app.destination)
    }

    companion object {
        /**
         * Shared by both lifecycle hooks and the test, and started once for the class.
         */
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
