package com.elnerel.mission.ui.lawn

import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import org.robolectric.shadows.ShadowDialog
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemRowBinding
import com.elnerel.mission.App
import com.elnerel.mission.R
import com.elnerel.mission.ui.lawn.schedule.ScheduleFragment
import java.util.UUID
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import standin.LocalBroker
import standin.cloud.CloudServer
import standin.mower.MowerSimulator
import standin.mower.MqttMowerLink
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import start.AndroidRunner
import testing.RunningApp
import testing.signIn
import testing.addAnsweredAccount
import testing.stopForTheApp
import testing.startForTheApp

/** The "My lawn" screen of a signed-in user whose mower (the stand-in) answers over MQTT. */
@RunWith(AndroidRunner::class)
class MyLawnTest {
    private val broker = LocalBroker()
    private val mower = MowerSimulator("S1", UUID.randomUUID())
    private val link = MqttMowerLink(mower, "127.0.0.1", broker.port, "mower/S1/in", "mower/S1/out").start()

    init {
        cloud.addProduct(Json.parseToJsonElement("""{"id":7,"code":"M1","maximum_weekly_scheduled_time":600}""").jsonObject)
        cloud.addMower(
            Json.parseToJsonElement(
                """{"id":1,"product_id":7,"user_id":1,"uuid":"${mower.uuid}","serial_number":"S1","mac_address":"${mower.mac}",
                "name":"Lawn","setup_location":null,"firmware_version":"3.30.0","firmware_auto_upgrade":false,
                "push_notifications":false,"push_notifications_level":"warning","time_zone":"UTC","protocol":0,
                "capabilities":["mqtt","rain_delay"],"iot_registered":true,"mqtt_registered":true,"registered_at":null,
                "mqtt_endpoint":"${broker.endpoint}","mqtt_topics":{"command_in":"mower/S1/in","command_out":"mower/S1/out"},
                "improvement":false,"diagnostic":false,"created_at":"2024-01-01 10:00:00","updated_at":"2024-01-01 10:00:00"}""",
            ).jsonObject,
            ownerEmail = "ann@mower.example",
        ).lastStatus = JsonObject(mapOf("payload" to mower.status(), "timestamp" to JsonPrimitive("2024-01-01 10:00:00")))
        signIn(RuntimeEnvironment.getApplication() as App, cloud.url, "ann@mower.example", "secret")
    }

    /** Opens "My lawn" from the drawer's entry (unless it shows) and taps the row titled [title]. */
    private fun openRow(app: RunningApp, title: Int) {
        if (app.screen !is MyLawnFragment) {
            app.waitUntil("a mower") { app.screen is com.elnerel.mission.ui.mower.HomeFragment }
            app.activity.navigator.openLawnSetup()
        }
        val list = app.waitFor<MyLawnFragment>().requireView() as RecyclerView
        val text = app.activity.getString(title)
        var row: View? = null
        app.waitUntil("the row $text") {
            row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<View>(R.id.itemRowLabel) != null && ItemRowBinding.bind(it).labelText.text == text }
            row != null
        }
        row!!.performClick()
    }

    @After
    fun stop() {
        link.close()
        broker.close()
    }

    @Test
    fun weeklyScheduleEditedFromMyLawnReachesTheMower() {
        val app = RunningApp()
        openRow(app, R.string.scheduleTitle)
        app.waitFor<ScheduleFragment>()
        // The schedule's increment goes up a step (10%) and is saved.
        app.waitUntil("the mower's schedule shown") { (app.view(R.id.scheduleDays) as RecyclerView).adapter!!.itemCount > 0 }
        press(app.view(R.id.incrementUp))
        app.waitUntil("10%") { (app.view(R.id.incrementText) as android.widget.TextView).text == "10%" }
        app.activity.findViewById<View>(R.id.rightText).performClick()
        app.waitUntil("the mower's schedule") { (mower.settings.getValue("sc") as JsonObject).getValue("p").jsonPrimitive.int == 10 }
    }

    /** A finger down and up on [view] itself (the buttons take taps through their gesture detector). */
    private fun press(view: View) {
        val time = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, 1f, 1f, 0))
        }
    }

    @Test
    @Config(qualifiers = "en-rGB")
    fun lawnSizeTypedInIsSavedWithTheMower() {
        val app = RunningApp()
        openRow(app, R.string.lawnSizeTitle)
        app.waitFor<com.elnerel.mission.ui.lawn.size.LawnSizeFragment>()
        // "Type it in": the button takes the tap through its gesture detector.
        press(app.view(R.id.roundRectActionButton))
        app.waitFor<com.elnerel.mission.ui.lawn.size.ManualFragment>()
        app.type(R.id.editTextLawnSizeText, "250")
        app.activity.findViewById<View>(R.id.rightText).performClick()
        app.waitUntil("the lawn size saved") { cloud.mower("S1")!!.record["lawn_size"]?.toString()?.toDouble() == 250.0 }
    }

    @Test
    fun rainDelayChosenReachesTheMowerAndIsShownAgain() {
        val app = RunningApp()
        openRow(app, R.string.rainDelayTitle)
        app.waitFor<RainDelayFragment>()
        // No delay on the mower: the switch is on ("no delay") and three hours are offered.
        app.waitUntil("the mower's delay shown") { (app.view(R.id.toggleSwitch) as SwitchMaterial).isChecked }
        app.tap(R.id.footerLayout)
        app.tap(R.id.actionButton)
        // The picker: two hours and the third minute step (30), taken by its title.
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<NumberPicker>(R.id.hourPicker).value = 2
        sheet.findViewById<NumberPicker>(R.id.secondPicker).value = 2
        sheet.findViewById<View>(R.id.pickerPanelTitle).performClick()
        assertEquals("02:30", (app.view(R.id.titleText) as TextView).text.toString())
        app.activity.findViewById<View>(R.id.rightText).performClick()
        app.waitUntil("the mower's rain delay") { mower.settings.getValue("rd").jsonPrimitive.int == 150 }
        app.waitFor<MyLawnFragment>()
        openRow(app, R.string.rainDelayTitle)
        app.waitFor<RainDelayFragment>()
        app.waitUntil("the delay shown again") { (app.view(R.id.titleText) as TextView).text.toString() == "02:30" }
        assertEquals(false, (app.view(R.id.toggleSwitch) as SwitchMaterial).isChecked)
    }

    companion object {
        private val cloud = CloudServer()

        @BeforeClass
        @JvmStatic
        fun startCloud() {
            cloud.addAnsweredAccount("ann@mower.example", "secret", "Ann")
            cloud.startForTheApp()
        }

        @AfterClass
        @JvmStatic
        fun stopCloud() {
            cloud.stopForTheApp()
        }
    }
}
