/*
 * Walks the sign-in flow and then each drawer destination on a 360 by 740 dp configuration with
 * native graphics. Every screen reached is passed to unreachable, which must return an empty list
 * for the activity window and for each dialog still showing. The app idles before each check so
 * layout can settle. Sign-in is completed by opening the newest mail the cloud holds for the
 * account, after which the home screen, the drawer, its header and each listed entry are checked
 * in turn.
 */
package com.elnerel.mission.ui

import app.resources.StringRes
import com.elnerel.mission.R
import com.elnerel.mission.ui.application.AboutFragment
import com.elnerel.mission.ui.auth.EmailInputFragment
import com.elnerel.mission.ui.auth.OtpWaitFragment
import com.elnerel.mission.ui.auth.PasswordInputFragment
import com.elnerel.mission.ui.auth.WelcomeFragment
import com.elnerel.mission.ui.mower.HomeFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.cloud.CloudServer
import start.AndroidRunner
import testing.RunningApp
import testing.bringUpMowersOf
import testing.seedFromScripts
import testing.startForTheApp
import testing.stopForTheApp
import testing.unreachable

/** On a phone of 360 by 740 dp, each control of the screens the user reaches from the start has a size, lies in the window and takes a touch. */
@RunWith(AndroidRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class PhoneScreenTest {
    /**
     * Idles 500 ms first, then checks the activity's decor view and every showing dialog's decor
     * view, labelling failures with the current screen's class name.
     */
    private fun RunningApp.assertUsable() {
        idle(500)
        val screen = screen?.javaClass?.simpleName
        (listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView })
            .forEach { assertEquals("on $screen", emptyList<String>(), unreachable(it)) }
    }

    @Test
    fun eachScreenFromTheStartCanBeUsed() {
        // The account's mowers are brought up before launch, so the home screen has a mower status
        // to lay out.
        cloud.bringUpMowersOf("ann@mower.example")
        val app = RunningApp()
        app.waitFor<WelcomeFragment>().also { app.assertUsable() }
        app.tap(R.id.guidedPagerButtonOne)
        app.waitFor<EmailInputFragment>().also { app.assertUsable() }
        app.type(R.id.emailInput, "ann@mower.example")
        app.tap(R.id.loginButton)
        app.waitFor<PasswordInputFragment>().also { app.assertUsable() }
        app.tap(R.id.submitButton)
        app.waitFor<OtpWaitFragment>().also { app.assertUsable() }
        // Opens the newest mail sent to the account, which moves the app on from the
        // one-time-password wait.
        app.open(cloud.mailbox("ann@mower.example").last())
        app.waitFor<HomeFragment>()
        // The status container being shown means the dashboard's data has arrived, so the check
        // below sees the filled screen.
        app.waitUntil("the mower's status") { app.view(R.id.heighAdjustContainer).isShown }
        app.assertUsable()
        // The drawer's rows, then its header: about the app.
        app.inDrawer { drawer ->
            assertEquals("in the drawer", emptyList<String>(), unreachable(app.activity.window.decorView, drawer.findViewById(R.id.navigation_view)))
            // The drawer is checked against the whole window; the header view returned here is
            // what leads to AboutFragment.
            drawer.findViewById(R.id.home_root)
        }
        app.waitFor<AboutFragment>().also { app.assertUsable() }
        listOf(StringRes.myLawn, StringRes.activityLog, StringRes.unitsOfMeasure, StringRes.settings, StringRes.account, StringRes.home).forEach {
            // No expected screen is named per entry, so a change of destination from the one
            // recorded here is taken as the entry having opened.
            val before = app.destination
            app.openFromDrawer(app.activity.getString(it))
            app.waitUntil("the screen of ${app.activity.getString(it)}") { app.destination != before }
            app.assertUsable()
        }
    }

    companion object {
        private val cloud = CloudServer()

        @BeforeClass
        @JvmStatic
        fun startCloud() {
            // Seeded data supplies the account used here; the cloud is shared by the class and
            // stopped after it.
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
