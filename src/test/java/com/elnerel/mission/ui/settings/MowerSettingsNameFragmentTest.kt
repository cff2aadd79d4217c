package com.elnerel.mission.ui.settings

import android.view.View
import android.widget.TextView
import com.elnerel.mission.App
import com.elnerel.mission.R
import com.elnerel.mission.ui.mower.HomeFragment
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import standin.cloud.CloudServer
import start.AndroidRunner
import testing.RunningApp
import testing.bringUpMowersOf
import testing.signIn
import testing.startForTheApp
import testing.stopForTheApp
import testing.seedFromScripts

@RunWith(AndroidRunner::class)
class MowerSettingsNameFragmentTest {
    @Test
    fun renamingTheMowerKeepsTheNewNameInTheCloud() {
        cloud.bringUpMowersOf("ann@mower.example")
        signIn(RuntimeEnvironment.getApplication() as App, cloud.url, "ann@mower.example", "secret")
        val app = RunningApp()
        app.waitFor<HomeFragment>()

        // The drawer's settings item: the mower's settings, its name first.
        app.openFromDrawer(app.activity.getString(R.string.settings))
        app.waitFor<SettingsFragment>()
        // Waiting for the current name first shows that the settings loaded the mower before the
        // rename, so the later check sees a real change.
        app.waitUntil("the name shown") { (app.view(R.id.settingsItemG) as TextView).text == "Lawn" }
        app.tap(R.id.settingsItemS)

        app.waitFor<MowerSettingsNameFragment>()
        app.type(R.id.textInputLayout, "Front lawn")
        // The save button is looked up in the whole activity, since it sits in the toolbar rather
        // than in the fragment's view.
        app.activity.findViewById<View>(R.id.rightText).performClick()

        // Saved: back on the settings, and the cloud holds the new name.
        app.waitFor<SettingsFragment>()
        // getValue throws if the record has no name field at all, which fails the wait instead of
        // yielding false.
        app.waitUntil("the cloud has the name") { cloud.mower("S1")!!.record.getValue("name").jsonPrimitive.content == "Front lawn" }
        app.waitUntil("the new name shown") { (app.view(R.id.settingsItemG) as TextView).text == "Front lawn" }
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
