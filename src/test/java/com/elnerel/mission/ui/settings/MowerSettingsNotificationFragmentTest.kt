package com.elnerel.mission.ui.settings

import android.Manifest
import android.view.View
import com.elnerel.mission.App
import com.elnerel.mission.R
import com.elnerel.mission.ui.mower.HomeFragment
import com.google.android.material.textfield.TextInputLayout
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
class MowerSettingsNotificationFragmentTest {
    @Test
    fun theChosenNotificationLevelReachesTheCloud() {
        val application = RuntimeEnvironment.getApplication() as App
        // Granted up front, so the screen is not held up by a POST_NOTIFICATIONS request.
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        cloud.bringUpMowersOf("ann@mower.example")
        signIn(application, cloud.url, "ann@mower.example", "secret")
        val app = RunningApp()
        app.waitFor<HomeFragment>()

        // The drawer's settings item, then its notifications row.
        app.openFromDrawer(app.activity.getString(R.string.settings))
        app.waitFor<SettingsFragment>()
        app.tap(R.id.settingsItemP)
        app.waitFor<MowerSettingsNotificationFragment>()

        // The level field shows the mower's level; tapping it offers the levels in a sheet.
        val level = (app.view(R.id.mowerNotificationAlert) as TextInputLayout).editText!!
        app.waitUntil("the mower's level shown") { level.text.toString() == application.getString(R.string.notification_level_warning) }
        level.performClick()
        // getLatestDialog returns the newest dialog shown, the one the click just opened; its
        // first option is the notice level, as the next wait confirms.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.radioFirstOption).performClick()
        app.waitUntil("the notice level chosen") { level.text.toString() == application.getString(R.string.notification_level_notice) }
        app.activity.findViewById<View>(R.id.rightText).performClick()

        // Saved: back on the settings, and the cloud holds the level.
        app.waitFor<SettingsFragment>()
        // The cloud keeps the level's key notice, not the label the field shows.
        app.waitUntil("the cloud has the level") { cloud.mower("S1")!!.record.getValue("push_notifications_level").jsonPrimitive.content == "notice" }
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
