package com.elnerel.mission.ui.football

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnerel.mission.App
import com.elnerel.mission.R
import com.elnerel.mission.ui.mower.HomeFragment
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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

@RunWith(AndroidRunner::class)
class FootballFragmentTest {
    @Test
    fun theFootballFieldListsTheMowersEnhancements() {
        val application = RuntimeEnvironment.getApplication() as App
        signIn(application, cloud.url, "ann@mower.example", "secret")
        val app = RunningApp()
        app.waitFor<HomeFragment>()
        // The mower reports over no channel here: the dashboard's wait for it ends in an error, read and closed.
        app.answer(app.activity.getString(R.string.error_mower_timeout))

        // The drawer's football field item: a row per enhancement the mower has, in a fixed order.
        app.openFromDrawer(app.activity.getString(R.string.footballField))
        app.waitFor<FootballFragment>()
        val list = app.view(R.id.recyclerView) as RecyclerView
        fun row(i: Int, id: Int) = (list.getChildAt(i).findViewById<TextView>(id)).text.toString()
        app.waitUntil("two rows") { list.childCount == 2 }
        assertEquals(listOf("Multiple charging", "Quick return"), (0..1).map { row(it, R.id.linearItemSubtitle) })

        // No status from the mower here: each state is unknown.
        assertEquals(List(2) { application.getString(R.string.statusUnknown) }, (0..1).map { row(it, R.id.linearItemTitle) })
    }

    companion object {
        private val cloud = CloudServer()

        @BeforeClass
        @JvmStatic
        fun startCloud() {
            val seed = File("scripts/cloud.json").readText().replace("\"capabilities\": [\"mqtt\", \"ota_upgrade\"]", "\"capabilities\": [\"multi_dock\", \"fast_dock\"]")
            cloud.seed(Json.parseToJsonElement(seed).jsonObject)
            cloud.startForTheApp()
        }

        @AfterClass
        @JvmStatic
        fun stopCloud() {
            cloud.stopForTheApp()
        }
    }
}
