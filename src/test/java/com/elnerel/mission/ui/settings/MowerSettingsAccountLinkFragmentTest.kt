/*
 * Gives Ann her mowers in the cloud, signs in, opens the account link screen from the drawer's
 * settings, confirms unpairing, and waits until the cloud drops the owner of S1 and the screen is
 * gone. One CloudServer serves the class, seeded and started before the test and stopped after it.
 */
package com.elnerel.mission.ui.settings

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.elnerel.mission.App
import com.elnerel.mission.R
import com.elnerel.mission.ui.mower.HomeFragment
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import standin.cloud.CloudServer
import start.AndroidRunner
import testing.RunningApp
import testing.bringUpMowersOf
import testing.signIn
import testing.startForTheApp
import testing.stopForTheApp
import testing.seedFromScripts

@RunWith(AndroidRunner::class)
class MowerSettingsAccountLinkFragmentTest {
    @Test
    fun unpairingConfirmedTakesTheMowerOffTheAccount() {
        // Done before signIn, so the app starts on HomeFragment with Ann's mowers and not on the
        // scanner.
        cloud.bringUpMowersOf("ann@mower.example")
        signIn(RuntimeEnvironment.getApplication() as App, cloud.url, "ann@mower.example", "secret")
        val app = RunningApp()
        app.waitFor<HomeFragment>()

        // The drawer's settings item, then its account link row.
        app.openFromDrawer(app.activity.getString(R.string.settings))
        app.waitFor<SettingsFragment>()
        app.tap(R.id.settingsItemQ)
        app.waitFor<MowerSettingsAccountLinkFragment>()
        // S1 must be owned first, so the later null owner proves the unpair took effect.
        assertNotNull(cloud.mower("S1")!!.owner)

        // Unpair, confirmed: the cloud no longer gives the mower to the user.
        app.view(R.id.labelButtonsText).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The cloud is polled, since the unpair request finishes after the dialog click returns.
        app.waitUntil("the mower unpaired in the cloud") { cloud.mower("S1")!!.owner == null }
        app.waitUntil("the screen left") { app.screen !is MowerSettingsAccountLinkFragment }
    }

    companion object {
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
