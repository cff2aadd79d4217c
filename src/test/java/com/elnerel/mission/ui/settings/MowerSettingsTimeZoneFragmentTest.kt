package com.elnerel.mission.ui.settings

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnerel.mission.App
import com.elnerel.mission.R
import com.elnerel.mission.ui.mower.HomeFragment
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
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
class MowerSettingsTimeZoneFragmentTest {
    @Test
    fun aZoneFoundBySearchBecomesTheMowersTimeZone() {
        cloud.bringUpMowersOf("ann@mower.example")
        signIn(RuntimeEnvironment.getApplication() as App, cloud.url, "ann@mower.example", "secret")
        val app = RunningApp()
        app.waitFor<HomeFragment>()

        // The drawer's settings item, then its time zone row.
        app.openFromDrawer(app.activity.getString(R.string.settings))
        app.waitFor<SettingsFragment>()
        app.tap(R.id.settingsItemW)
        app.waitFor<MowerSettingsTimeZoneFragment>()

        // Typing filters the list, and the wait requires exactly one row whose text is the zone
        // ID.
        app.type(R.id.inputField, "tokyo")
        val list = app.view(R.id.recyclerList) as RecyclerView
        app.waitUntil("one zone found") { list.childCount == 1 && (list.getChildAt(0) as TextView).text == "Asia/Tokyo" }
        // Clicking the row is what saves; no separate save button is pressed.
        list.getChildAt(0).performClick()

        // Saved: back on the settings, the cloud holds the zone and the settings name it.
        app.waitFor<SettingsFragment>()
        // The cloud stores the zone ID; the settings row shows the zone's display name instead,
        // which comes from the platform's time zone names.
        app.waitUntil("the cloud has the zone") { cloud.mower("S1")!!.record.getValue("time_zone").jsonPrimitive.content == "Asia/Tokyo" }
        app.waitUntil("the zone shown") { (app.view(R.id.settingsItemI) as TextView).text == "Japan Time" }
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
