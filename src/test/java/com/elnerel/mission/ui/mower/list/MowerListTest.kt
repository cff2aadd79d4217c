package com.elnerel.mission.ui.mower.list

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.shadows.ShadowDialog
import standin.LocalBroker
import standin.cloud.CloudServer
import standin.mower.MowerSimulator
import standin.mower.MqttMowerLink
import start.AndroidRunner
import testing.RunningApp
import testing.addAnsweredAccount
import testing.drag
import testing.mowerRecord
import testing.signIn
import testing.startForTheApp
import testing.stopForTheApp

/**
 * A user with two mowers, each on MQTT, opens the mower list: it shows both with the status they
 * report; an action picked for both from the actions sheet reaches both. Once both are gone from the account, the
 * list pulled down shows none.
 */
@RunWith(AndroidRunner::class)
class MowerListTest {
    private val broker = LocalBroker()
    private val simulators = listOf("S1", "S2").map { MowerSimulator(it, UUID.randomUUID()) }
    private val links = simulators.map { MqttMowerLink(it, "127.0.0.1", broker.port, "mower/${it.serial}/in", "mower/${it.serial}/out").start() }

    @After
    fun stop() {
        links.forEach { it.close() }
        broker.close()
    }

    /** The list, as the user opens it, once both mowers show their status. */
    private fun mowerList(): RunningApp {
        for ((index, simulator) in simulators.withIndex()) {
            val record = JsonObject(mowerRecord(index + 1, simulator.serial, simulator, broker.endpoint) + ("name" to JsonPrimitive("Lawn ${index + 1}")))
            cloud.addMower(record, ownerEmail = "ann@mower.example").lastStatus =
                JsonObject(mapOf("payload" to simulator.status(), "timestamp" to JsonPrimitive("2024-01-01 10:00:00")))
        }
        signIn(RuntimeEnvironment.getApplication() as App, cloud.url, "ann@mower.example", "secret")
        val app = RunningApp().apply { waitFor<HomeFragment>() }
        app.openFromDrawer(app.activity.getString(R.string.missions))
        app.waitFor<LanlatorListFragment>()
        val home = app.activity.getString(R.string.stateHome)
        app.waitUntil("both mowers at home") { rows(app.view(R.id.lanlatorRecyclerView)) == listOf("Mission Lawn 1" to home, "Mission Lawn 2" to home) }
        return app
    }

    private fun rows(list: View) = (list as RecyclerView).let { (0 until it.childCount).map { i -> it.getChildAt(i) } }
        .filter { it.findViewById<View>(R.id.cardSubtitle).visibility == View.VISIBLE }
        .map { it.findViewById<TextView>(R.id.cardTitle).text.toString() to it.findViewById<TextView>(R.id.cardSubtitle).text.toString() }

    /** The actions sheet opened and Start picked: the dialog that asks for which mowers. */
    private fun pickStart(app: RunningApp): Dialog {
        app.tap(R.id.showActionsButton)
        app.waitUntil("the actions sheet") { app.view(R.id.startButton).isShown }
        app.tap(R.id.startButton)
        app.waitUntil("the mowers to pick") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun startsBothMowersPicked() {
        val app = mowerList()
        val dialog = pickStart(app)
        val picks = dialog.findViewById<RecyclerView>(R.id.listView)
        app.waitUntil("both mowers offered") { picks.childCount == 2 }
        for (i in 0 until 2) app.tap(picks.getChildAt(i).findViewById<View>(R.id.cardLayout))
        app.tap(dialog.findViewById<View>(R.id.listActionButton))
        app.waitUntil("both mowers mowing") { simulators.all { it.state == MowerSimulator.GRASS_CUTTING } }
        // Both answered: the progress ends with each mower's status, no error in its place.
        val mowing = app.activity.getString(R.string.stateMowing)
        app.waitUntil("both answers") { app.activity.findViewById<View>(R.id.top_bar_container).visibility == View.GONE }
        app.waitUntil("both shown mowing") { rows(app.view(R.id.lanlatorRecyclerView)) == listOf("Mission Lawn 1" to mowing, "Mission Lawn 2" to mowing) }
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun sendsNothingWithNoMowerPicked() {
        val app = mowerList()
        val dialog = pickStart(app)
        // With nothing picked the button is off: the question stays and nothing is sent.
        app.tap(dialog.findViewById<View>(R.id.listActionButton))
        assertTrue(dialog.isShowing)
        assertEquals(listOf(MowerSimulator.STATE_HOME, MowerSimulator.STATE_HOME), simulators.map { it.state })
    }

    @Test
    fun showsNoMowerOnceBothAreGone() {
        val app = mowerList()
        // Both unpaired on another phone; Ann pulls the list down from its top: no mower stays, only adding one.
        simulators.forEach { cloud.mower(it.serial)!!.owner = null }
        val list = app.view(R.id.lanlatorRecyclerView)
        drag(list, 0.1f, 0.8f)
        // The screen draws a frame at each frame's time, which plays the spinner's animation that ends in the refresh.
        val frame = Canvas(Bitmap.createBitmap(list.rootView.width, list.rootView.height, Bitmap.Config.ARGB_8888))
        val attachInfo = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(list)
        val drawingTime = attachInfo.javaClass.getDeclaredField("mDrawingTime").apply { isAccessible = true }
        app.waitUntil("no mower shown") {
            drawingTime.setLong(attachInfo, SystemClock.uptimeMillis())
            list.rootView.draw(frame)
            rows(list).isEmpty() && (list as RecyclerView).childCount == 1
        }
    }

    companion object {
        private val cloud = CloudServer()

        @BeforeClass
        @JvmStatic
        fun startHosts() {
            cloud.addAnsweredAccount("ann@mower.example", "secret", "Ann")
            cloud.addProduct(Json.parseToJsonElement("""{"id":7,"code":"KR100"}""").jsonObject)
            cloud.startForTheApp()
        }

        @AfterClass
        @JvmStatic
        fun stopHosts() {
            cloud.stopForTheApp()
        }
    }
}
