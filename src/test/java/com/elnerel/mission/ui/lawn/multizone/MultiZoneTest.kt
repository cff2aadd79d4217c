/*
 * Walks the multi-zone set-up reached from My lawn against a simulated wired mower over MQTT, and
 * checks what lands in the simulator's mz and mzv settings. Each instance builds, in this order,
 * its broker, a simulator whose clock runs ahead by the ahead field, the MQTT link, the cloud's
 * mower record, the sign-in and the RunningApp, so every helper shares one app. The helpers follow
 * the user's path: openMyLawn, openMultiZone, zoneCount, then twoZones, while item and pick reach
 * into pagers, lists and number pickers. One test marks two zones by moving the mower's clock
 * ahead, then edits their shares and one start distance. The other shows the message for a mark
 * made before the training began.
 */
package com.elnerel.mission.ui.lawn.multizone

import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.ItemRowBinding
import app.control.ZoneViewModel
import com.elnerel.mission.App
import com.elnerel.mission.R
import com.elnerel.mission.ui.lawn.MyLawnFragment
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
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

/** Multi-zone set-up from My lawn, for a wired mower (the stand-in, with no zones yet) that answers over MQTT. */
@RunWith(AndroidRunner::class)
class MultiZoneTest {
    private val broker = LocalBroker()
    /**
     * Seconds added to the simulator's clock. The first test sets 12 and then 40, so each mark is
     * taken at a later mower time.
     */
    private var ahead = 0L
    private val mower = MowerSimulator("S1", UUID.randomUUID(), clock = { Instant.now().plusSeconds(ahead) }).apply {
        // Four zone starts, all 0: a mower with no zones, which is why the zone count step shows
        // first.
        settings["mz"] = JsonArray(List(4) { JsonPrimitive(0) })
        // Ten values, all 0, compared later as a whole JSON string.
        settings["mzv"] = JsonArray(List(10) { JsonPrimitive(0) })
    }
    private val link = MqttMowerLink(mower, "127.0.0.1", broker.port, "mower/S1/in", "mower/S1/out").start()
    /**
     * Assigned last in init, after the sign-in, so the app starts already signed in.
     */
    private val app: RunningApp

    init {
        cloud.addMower(mowerRecord(1, "S1", mower, broker.endpoint, "\"mqtt\",\"multi_zone_wired\""), ownerEmail = "ann@mower.example")
            .lastStatus = JsonObject(mapOf("payload" to mower.status(), "timestamp" to JsonPrimitive("2024-01-01 10:00:00")))
        signIn(RuntimeEnvironment.getApplication() as App, cloud.url, "ann@mower.example", "secret")
        app = RunningApp()
    }

    @After
    fun stop() {
        link.close()
        broker.close()
    }

    /** My lawn's multi-zone row, as a user opens it. */
    private fun openMultiZone() {
        val list = app.waitFor<MyLawnFragment>().requireView() as RecyclerView
        val title = app.activity.getString(R.string.multiZoneTitle)
        var row: View? = null
        app.waitUntil("the multi-zone row") {
            row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<View>(R.id.itemRowLabel) != null && ItemRowBinding.bind(it).labelText.text == title }
            row != null
        }
        app.tap(row!!)
    }

    /** The zone count step, shown for a mower with no zones, once the mower's zones are known. */
    private fun zoneCount() {
        app.waitFor<MultiZonePresenceFragment>()
        // Four rows, one for each zone the product's multi_zone_zones allows.
        app.waitUntil("the zone rows") { (app.view(R.id.recycler) as RecyclerView).childCount == 4 }
    }

    /** Zones on, a second zone, applied. */
    private fun twoZones() {
        val rows = app.view(R.id.recycler) as RecyclerView
        // Turns zones on, picks the second row as the zone count and applies it; the mark pages
        // follow.
        app.tap(R.id.frame)
        app.tap(rows.getChildAt(1))
        app.tap(R.id.redefine)
        app.waitFor<MultiZoneMarkFragment>()
    }

    /** The row or page at [index] of [list] (a pager's pages are its inner list's rows). */
    private fun item(list: View, index: Int): View {
        // A ViewPager2 keeps its pages in an inner RecyclerView at child 0.
        val rows = if (list is ViewPager2) list.getChildAt(0) as RecyclerView else list as RecyclerView
        // Polls until a holder exists, since a position that is not yet bound has none.
        app.waitUntil("item ${index + 1}") { rows.findViewHolderForAdapterPosition(index) != null }
        return rows.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /** Turns [picker] to [value] as a finger does, its listener hearing the change. */
    private fun pick(picker: NumberPicker, value: Int) {
        // NumberPicker's public value setter does not notify its listener. So the private
        // setValueInternal is called by reflection with notify set to true, as a finger's scroll
        // would.
        NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(picker, value, true)
    }

    /**
     * The mz array read as ints, for example [12, 40, 0, 0] after two marks.
     */
    private fun zoneStarts() = mower.settings.getValue("mz").jsonArray.map { it.jsonPrimitive.int }

    /** My lawn, from the drawer. */
    private fun openMyLawn() {
        app.waitUntil("a mower") { app.screen is com.elnerel.mission.ui.mower.HomeFragment }
        app.openFromDrawer(app.activity.getString(R.string.myLawn))
    }

    @Test
    fun zonesMarkedByTheTrainingWithTheirSharesAndADistanceReachTheMower() {
        openMyLawn()
        openMultiZone()
        zoneCount()
        twoZones()
        // The zone training, begun on the mower: zone 1 starts 12 m along the wire, zone 2 40 m.
        val first = item(app.view(R.id.viewPager), 0).findViewById<View>(R.id.pageMarkButton)
        app.waitUntil("zone 1 to mark") { first.isEnabled }
        // The training begins before the clock moves ahead, so both marks fall inside it.
        mower.startZoneTraining()
        ahead = 12
        app.tap(first)
        val second = item(app.view(R.id.viewPager), 1).findViewById<View>(R.id.pageMarkButton)
        app.waitUntil("zone 2 to mark") { second.isEnabled }
        ahead = 40
        app.tap(second)
        // Their shares: 5 and 5 from the training, made 7 and 3, and saved.
        app.waitFor<MultiZonePercentFragment>()
        fun share(row: Int) = item(app.view(R.id.recyclerList), row).findViewById<NumberPicker>(R.id.sharePicker)
        pick(share(1), 3)
        // The shares start at 5 and 5. Once the second is 3, the first may rise to 7, as its
        // maxValue shows.
        app.waitUntil("a share free") { share(0).maxValue == 7 }
        pick(share(0), 7)
        app.tap(app.activity.findViewById<View>(R.id.rightText))
        app.waitUntil("the mower's zones") { zoneStarts()[0] > 0 }
        // The ranges allow for real time that passes between a clock jump and its tap: 12 s ahead
        // is accepted as 12 to 14, and 40 s as 40 to 43. Zones 3 and 4 stay 0.
        assertTrue(zoneStarts().toString(), zoneStarts()[0] in 12..14 && zoneStarts()[1] in 40..43 && zoneStarts().drop(2) == listOf(0, 0))
        assertEquals("[0,1,0,1,0,1,0,0,0,0]", mower.settings["mzv"].toString())
        // Reopened, the shares are there; zone 2's start is set to 45 m by hand.
        app.waitFor<MultiZonePresenceFragment>()
        // Goes back from the count step to My lawn. Reopened, the flow now lands on the shares,
        // since the mower has zones.
        app.activity.onBackPressedDispatcher.onBackPressed()
        openMultiZone()
        app.waitFor<MultiZonePercentFragment>()
        assertEquals(7, share(0).value)
        // The list panel's label leads to the start distances.
        app.tap(R.id.listPanelLabel)
        app.waitFor<MultiZoneDistanceFragment>()
        val start = item(app.view(R.id.viewPager), 1).findViewById<NumberPicker>(R.id.pagePicker)
        pick(start, 45)
        app.tap(app.activity.findViewById<View>(R.id.rightText))
        app.waitUntil("zone 2 at 45 m") { zoneStarts()[1] == 45 }
        // The distance edit leaves mzv as the shares left it.
        assertEquals("[0,1,0,1,0,1,0,0,0,0]", mower.settings["mzv"].toString())
    }

    @Test
    fun aMarkBeforeTheTrainingBeganShowsItsMessage() {
        openMyLawn()
        openMultiZone()
        zoneCount()
        // The mower does not answer yet, so the training has not begun when the zone is marked.
        synchronized(mower) {
            twoZones()
            // The ZoneViewModel shared by the multi-zone screens, scoped to their navigation
            // graph's back stack entry.
            ViewModelProvider(app.navController.getBackStackEntry(R.id.multizone_nav_graph))[ZoneViewModel::class.java].loadClock()
            app.waitUntil("the message") { ShadowDialog.getLatestDialog()?.isShowing == true }
        }
        assertEquals(app.activity.getString(R.string.multizone_error_training),
            (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    companion object {
        private val cloud = CloudServer()

        @BeforeClass
        @JvmStatic
        fun startCloud() {
            cloud.addAnsweredAccount("ann@mower.example", "secret", "Ann")
            // Four zones and a wire speed of 1.0. Here the product is added once for the class,
            // not once per instance.
            cloud.addProduct(Json.parseToJsonElement("""{"id":7,"code":"M1","multi_zone_zones":4,"wire_speed":1.0}""").jsonObject)
            cloud.startForTheApp()
        }

        @AfterClass
        @JvmStatic
        fun stopCloud() {
            cloud.stopForTheApp()
        }
    }
}
