/*
 * Tests the football field's two GPS tools, the boundary and quick return, end to end. The app
 * reaches a simulated mower through a local MQTT broker, and the simulator's settings hold what
 * the app sent. Each test instance builds its own broker, simulator and link, turns both tools off
 * in the simulator's pos settings, registers the mower in the shared cloud with gps_boundary and
 * fast_dock, and signs in. All of that happens before the test body runs. Tests open a tool
 * through openTool, tap through press, and finish by reading the simulator's settings.
 */
package com.elnerel.mission.ui.football

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elnerel.mission.App
import com.elnerel.mission.R
import com.elnerel.mission.ui.football.boundary.FootballGpsBoundaryHomeFragment
import com.elnerel.mission.ui.football.boundary.FootballGpsBoundaryMapFragment
import com.elnerel.mission.ui.football.boundary.FootballGpsBoundaryPrepareFragment
import com.elnerel.mission.ui.football.boundary.FootballGpsBoundaryTrainingFragment
import com.elnerel.mission.ui.football.docking.FootballFastDockingAcquireFragment
import com.elnerel.mission.ui.football.docking.FootballFastDockingOverviewFragment
import com.google.android.material.switchmaterial.SwitchMaterial
import com.elnerel.mission.ui.mower.HomeFragment
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import standin.LocalBroker
import standin.cloud.CloudServer
import standin.mower.MowerSimulator
import standin.mower.MqttMowerLink
import start.AndroidRunner
import testing.RunningApp
import testing.addAnsweredAccount
import testing.mowerRecord
import testing.signIn
import testing.startForTheApp
import testing.stopForTheApp

/** The football field's GPS tools (the boundary, quick return) with a GPS mower, the stand-in, that answers over MQTT. */
@RunWith(AndroidRunner::class)
class FootballGpsToolsTest {
    private val broker = LocalBroker()
    private val mower = MowerSimulator("S1", UUID.randomUUID(), takeSeconds = 0)
    /**
     * The link starts at construction, before init below registers the mower with this broker's
     * endpoint.
     */
    private val link = MqttMowerLink(mower, "127.0.0.1", broker.port, "mower/S1/in", "mower/S1/out").start()

    init {
        // Both tools start disabled with en 0, which openTool waits to see shown as statusOff.
        mower.settings["pos"] = Json.parseToJsonElement("""{"border": {"en": 0}, "dock": {"en": 0}}""")
        // The capabilities are passed as a fragment of quoted JSON strings. init runs for each
        // test, so the shared cloud gets this call once per test.
        cloud.addMower(mowerRecord(1, "S1", mower, broker.endpoint, "\"mqtt\",\"gps_boundary\",\"fast_dock\""), ownerEmail = "ann@mower.example").lastStatus =
            JsonObject(mapOf("payload" to mower.status(), "timestamp" to JsonPrimitive("2024-01-01 10:00:00")))
        // Signing in here means every RunningApp made in openTool starts signed in.
        signIn(RuntimeEnvironment.getApplication() as App, cloud.url, "ann@mower.example", "secret")
    }

    @After
    fun stop() {
        link.close()
        broker.close()
    }

    /** The football field's row [row] (0: the GPS boundary, 1: quick return), as the drawer's football field item shows it. */
    private fun openTool(row: Int): RunningApp {
        val app = RunningApp()
        app.waitFor<HomeFragment>()
        app.openFromDrawer(app.activity.getString(R.string.footballField))
        val list = app.waitFor<FootballFragment>().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Waits until both rows exist and the chosen row's title reads statusOff, so the press
        // below hits a laid-out row showing the seeded state.
        app.waitUntil("the tools, off") { list.childCount == 2 && list.getChildAt(row).findViewById<TextView>(R.id.linearItemTitle).text == app.activity.getString(R.string.statusOff) }
        press(list.getChildAt(row).findViewById(R.id.linearItemButton))
        return app
    }

    @Test
    fun theMowerDrivenToEachCornerHoldsTheBoundary() {
        val app = openTool(0)
        // The mower drives itself from corner to corner.
        app.waitFor<FootballGpsBoundaryHomeFragment>()
        press(app.view(R.id.buttonSecondary))
        app.waitFor<FootballGpsBoundaryPrepareFragment>()
        press(app.view(R.id.setupButton))
        app.waitFor<FootballGpsBoundaryTrainingFragment>()
        val pager = app.view(R.id.viewPager) as ViewPager2
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0. The page on screen is
        // the holder at currentItem, which is null until it is bound.
        fun page() = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)?.itemView
        // Four corners on pages 0 to 3, so for corner 3 the wait wants currentItem 2. Each corner
        // is taken with mainButton and confirmed with mapActionButton, and the next round waits
        // for the pager to reach the next page.
        for (corner in 1..4) {
            app.waitUntil("corner $corner to take") { pager.currentItem == corner - 1 && page()?.findViewById<View>(R.id.mainButton)?.isShown == true }
            press(page()!!.findViewById(R.id.mainButton))
            app.waitUntil("corner $corner taken") { page()?.findViewById<View>(R.id.mapActionButton)?.isShown == true }
            press(page()!!.findViewById(R.id.mapActionButton))
        }
        app.waitFor<FootballGpsBoundaryMapFragment>()

        // The boundary is in use, its corners where the mower stood.
        val border = mower.settings.getValue("pos").jsonObject.getValue("border").jsonObject
        assertEquals(1, border.getValue("en").jsonPrimitive.int)
        // Each corner becomes a list of doubles. The set of them has size 4 only if all four
        // corners differ, so a repeated corner fails the check.
        assertEquals(4, border.getValue("coo").jsonArray.map { it.jsonArray.map { c -> c.jsonPrimitive.double } }.toSet().size)
    }

    @Test
    fun quickReturnIsSetWhereTheMowerTookItsPoint() {
        val app = openTool(1)
        app.waitFor<FootballFastDockingOverviewFragment>()
        (app.view(R.id.toggleSwitch) as SwitchMaterial).isChecked = true
        app.activity.findViewById<View>(R.id.rightText).performClick()
        app.waitUntil("quick return on") { app.view(R.id.quickReturnStatusNext).isShown }
        press(app.view(R.id.quickReturnStatusNext))

        // The point is taken where the mower stands, then confirmed.
        app.waitFor<FootballFastDockingAcquireFragment>()
        app.waitUntil("the point to take") { app.view(R.id.acquireButton).isShown }
        press(app.view(R.id.acquireButton))
        // Polls the simulator's dock settings until get is 1, which shows that the request reached
        // the mower.
        app.waitUntil("the mower taking it") { dock()["get"]?.jsonPrimitive?.int == 1 }
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.waitFor<FootballFastDockingOverviewFragment>()
        app.waitUntil("the point being taken") { app.view(R.id.quickReturnContinue).isShown }
        press(app.view(R.id.quickReturnContinue))
        app.waitFor<FootballFastDockingAcquireFragment>()
        app.waitUntil("the point taken") { app.view(R.id.titleText).isShown }
        press(app.view(R.id.titleText))
        // Waits for the simulator's dock settings to gain coo once the point is confirmed.
        app.waitUntil("the mower's point") { dock()["coo"] != null }
        app.activity.onBackPressedDispatcher.onBackPressed()
        val caption = app.waitFor<FootballFastDockingOverviewFragment>().requireView().findViewById<TextView>(R.id.captionText)
        app.waitUntil("quick return set") { caption.isShown && caption.text == app.activity.getString(R.string.locationSet) }
        // The first pair in dock.coo must equal the simulator's position, first then second.
        assertEquals(listOf(mower.position.first, mower.position.second), dock().getValue("coo").jsonArray[0].jsonArray.map { it.jsonPrimitive.double })
    }

    /**
     * Reads the simulator's settings afresh on each call, so the waits that poll it see updates.
     * It throws if pos or dock is missing.
     */
    private fun dock() = mower.settings.getValue("pos").jsonObject.getValue("dock").jsonObject

    /** A finger down and up on the middle of [view] itself (the buttons take taps through their gesture detector). */
    private fun press(view: View) {
        // DOWN and UP share one timestamp, so the tap has zero length.
        val time = android.os.SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // The coordinates are the view's own centre, and the events go to the view directly,
            // not through its parents.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, view.width / 2f, view.height / 2f, 0))
        }
    }

    companion object {
        /**
         * Shared by all tests in the class; each test's mower is added to it and stays.
         */
        private val cloud = CloudServer()

        @BeforeClass
        @JvmStatic
        fun startCloud() {
            cloud.addAnsweredAccount("ann@mower.example", "secret", "Ann")
            cloud.addProduct(Json.parseToJsonElement("""{"id":7,"code":"KR100","accessories":[]}""").jsonObject)
            cloud.startForTheApp()
        }

        @AfterClass
        @JvmStatic
        fun stopCloud() {
            cloud.stopForTheApp()
        }
    }
}
