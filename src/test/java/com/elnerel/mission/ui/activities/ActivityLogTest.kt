/*
 * Drives the app under Robolectric against a local cloud server and a mower simulator linked over
 * MQTT, and checks the activity log screen. Each test instance gets its own broker, simulator and
 * link, which are closed after the test. The cloud server is shared by the class and started once,
 * holding one account and one product. The test seeds the mower's status and two log entries into
 * the cloud, signs in and opens the log from the drawer. It then checks that both rows are laid
 * out and that the first reads as mowing.
 */
package com.elnerel.mission.ui.activities

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.StringRes
import com.elnerel.mission.App
import com.elnerel.mission.R
import com.elnerel.mission.ui.mower.HomeFragment
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import testing.signIn
import testing.addAnsweredAccount
import testing.mowerRecord
import testing.stopForTheApp
import testing.startForTheApp

/** A signed-in user opens their mower's activity log from the drawer and sees the entries the cloud holds. */
@RunWith(AndroidRunner::class)
class ActivityLogTest {
    /**
     * A fresh broker for each test. Its port feeds the link below and its endpoint goes into the
     * cloud's mower record, so the app and the simulator meet on the same broker.
     */
    private val broker = LocalBroker()
    private val simulator = MowerSimulator("S3", UUID.randomUUID())
    /**
     * start() returns the link, so it is live before the test body runs. The topics carry the same
     * serial the mower record below uses.
     */
    private val link = MqttMowerLink(simulator, "127.0.0.1", broker.port, "mower/S3/in", "mower/S3/out").start()

    @After
    fun stop() {
        // The link is closed before the broker it is connected to.
        link.close()
        broker.close()
    }

    @Test
    fun showsTheLoggedEntries() {
        // The mower record is built from the same simulator and broker endpoint, and it is owned
        // by the account that signs in below.
        val mower = cloud.addMower(mowerRecord(3, "S3", simulator, broker.endpoint), ownerEmail = "cal@mower.example")
        // The status is wrapped as a timestamp plus the simulator's payload. The log entries below
        // use the same shape, and each outer timestamp is made from the inner one by turning the T
        // into a space and dropping the trailing Z.
        mower.lastStatus = JsonObject(mapOf("payload" to simulator.status(), "timestamp" to JsonPrimitive("2024-01-01 10:00:00")))
        // Two entries of the mower mowing (state 7, no error), on two days
        listOf("2024-05-02T09:00:00Z", "2024-05-01T09:00:00Z").forEach { at ->
            mower.activityLog += Json.parseToJsonElement("""{"timestamp":"${at.replace('T', ' ').dropLast(1)}",
                "payload":{"cfg":{"tz":"UTC"},"dat":{"tm":"$at","fw":"3.30.0","ls":7,"le":0,"bt":{"c":0,"m":0}}}}""").jsonObject
        }
        // Signing in comes before RunningApp is built, so the launch starts signed in and the test
        // only waits for HomeFragment.
        signIn(RuntimeEnvironment.getApplication() as App, cloud.url, "cal@mower.example", "secret")
        val app = RunningApp().apply { waitFor<HomeFragment>() }

        app.openFromDrawer(app.activity.getString(StringRes.activityLog))
        app.waitFor<ActivityLogFragment>()
        val list = app.view(R.id.itemList) as RecyclerView
        // The wait needs the adapter's count, at least one child and no pending layout. Reading
        // childCount while a layout is still requested would make the geometry checks below
        // unreliable.
        app.waitUntil("the log's entries") { list.adapter?.itemCount == 2 && list.childCount > 0 && !list.isLayoutRequested }
        // Both at once, one under the other.
        assertEquals(2, list.childCount)
        // Row 1 starts at or below row 0's bottom and ends within the list's height, so both rows
        // show stacked without scrolling.
        assertTrue(list.getChildAt(1).top >= list.getChildAt(0).bottom && list.getChildAt(1).bottom <= list.height)
        assertEquals(app.activity.getString(StringRes.stateMowing), (list.getChildAt(0).findViewById<TextView>(R.id.status_text)).text.toString())
    }

    companion object {
        /**
         * One server for the whole class, started in startHosts and stopped in stopHosts. Each
         * test adds its mower to it, so earlier tests' mowers stay.
         */
        private val cloud = CloudServer()

        @BeforeClass
        @JvmStatic
        fun startHosts() {
            cloud.addAnsweredAccount("cal@mower.example", "secret", "Cal")
            cloud.addProduct(Json.parseToJsonElement("""{"id":7,"code":"KR100","accessories":[]}""").jsonObject)
            // The account and product are in place before the server starts.
            cloud.startForTheApp()
        }

        @AfterClass
        @JvmStatic
        fun stopHosts() {
            cloud.stopForTheApp()
        }
    }
}
