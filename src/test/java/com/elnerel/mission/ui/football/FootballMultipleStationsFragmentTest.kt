/*
 * Checks, under Robolectric, that switching on multiple charging stations from the football field
 * screen reaches a simulated mower over MQTT. The companion holds a cloud server that is started
 * once for the class with the account. Each test instance builds its own broker, simulator and
 * link, gives the cloud a product and a mower record that points the app at that broker, and signs
 * in. The test goes from the home screen through the drawer to the field's single row and opens
 * it. It then turns the switch on, saves, and polls the simulator's settings until the new value
 * arrives. After each test the link is closed before its broker.
 */
package com.elnerel.mission.ui.football

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnerel.mission.App
import com.elnerel.mission.R
import com.google.android.material.switchmaterial.SwitchMaterial
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.AfterClass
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
import testing.stopForTheApp
import testing.startForTheApp

/** The football field of a signed-in user whose GPS mower (the stand-in) answers over MQTT. */
@RunWith(AndroidRunner::class)
class FootballMultipleStationsFragmentTest {
    /**
     * One broker per test instance. Its port feeds the link below and its endpoint goes into the
     * mower record, so the app reaches only this test's mower.
     */
    private val broker = LocalBroker()
    private val mower = MowerSimulator("S1", UUID.randomUUID())
    /**
     * The two topics match mqtt_topics in the record the cloud serves, which is how the app and
     * the simulator meet on the broker.
     */
    private val link = MqttMowerLink(mower, "127.0.0.1", broker.port, "mower/S1/in", "mower/S1/out").start()

    init {
        // Multiple stations start off (en 0). The test expects the row to read off first, and
        // later waits for this value to become 1.
        mower.settings["pos"] = JsonObject(mapOf("multi" to JsonObject(mapOf("en" to JsonPrimitive(0)))))
        // Product 7 is the one the mower record names in product_id.
        cloud.addProduct(Json.parseToJsonElement("""{"id":7,"code":"M1","maximum_weekly_scheduled_time":600}""").jsonObject)
        // The record lists multi_dock among its capabilities. lastStatus gives the cloud a last
        // report built from the simulator's current status.
        cloud.addMower(
            Json.parseToJsonElement(
                """{"id":1,"product_id":7,"user_id":1,"uuid":"${mower.uuid}","serial_number":"S1","mac_address":"${mower.mac}",
                "name":"Lawn","setup_location":null,"firmware_version":"3.30.0","firmware_auto_upgrade":false,
                "push_notifications":false,"push_notifications_level":"warning","time_zone":"UTC","protocol":0,
                "capabilities":["mqtt","multi_dock"],"iot_registered":true,"mqtt_registered":true,"registered_at":null,
                "mqtt_endpoint":"${broker.endpoint}","mqtt_topics":{"command_in":"mower/S1/in","command_out":"mower/S1/out"},
                "improvement":false,"diagnostic":false,"created_at":"2024-01-01 10:00:00","updated_at":"2024-01-01 10:00:00"}""",
            ).jsonObject,
            ownerEmail = "ann@mower.example",
        ).lastStatus = JsonObject(mapOf("payload" to mower.status(), "timestamp" to JsonPrimitive("2024-01-01 10:00:00")))
        // JUnit runs startCloud before it builds any instance, so the cloud and the account
        // already answer this sign-in.
        signIn(RuntimeEnvironment.getApplication() as App, cloud.url, "ann@mower.example", "secret")
    }

    @After
    fun stop() {
        link.close()
        broker.close()
    }

    @Test
    fun multipleChargingStationsSwitchedOnReachTheMower() {
        val app = RunningApp()
        app.waitUntil("a mower") { app.screen is com.elnerel.mission.ui.mower.HomeFragment }
        // The drawer's football field item: its multiple charging row, off on the mower.
        app.openFromDrawer(app.activity.getString(R.string.footballField))
        val list = app.waitFor<FootballFragment>().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Exactly one row must show, titled with the off status string, before the row's button is
        // pressed.
        app.waitUntil("the row off") { list.childCount == 1 && list.getChildAt(0).findViewById<TextView>(R.id.linearItemTitle).text == app.activity.getString(R.string.statusOff) }
        press(list.getChildAt(0).findViewById(R.id.linearItemButton))
        app.waitFor<FootballMultipleStationsFragment>()

        // Switched on and saved: the mower uses its stations.
        val switch = app.view(R.id.switchRowToggle) as SwitchMaterial
        switch.isChecked = true
        // The toolbar's right text acts as save.
        app.activity.findViewById<View>(R.id.rightText).performClick()
        // Polls the nested pos.multi.en value in the simulator's settings until the saved switch
        // turns it to 1.
        app.waitUntil("the mower's stations on") { (mower.settings.getValue("pos") as JsonObject).getValue("multi").jsonObject.getValue("en").jsonPrimitive.int == 1 }
        app.waitFor<FootballFragment>()
    }

    /** A finger down and up on [view] itself (the buttons take taps through their gesture detector). */
    private fun press(view: View) {
        // Down and up share one timestamp and land at (1, 1), just inside the view's top-left
        // corner, with no meta state.
        val time = android.os.SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 1f, 1f, 0))
        }
    }

    companion object {
        /**
         * One cloud serves the whole class; each instance adds its own product and mower to it.
         */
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
