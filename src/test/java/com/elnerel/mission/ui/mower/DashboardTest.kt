package com.elnerel.mission.ui.mower

import android.widget.TextView
import com.elnerel.mission.App
import com.elnerel.mission.R
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.AfterClass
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

/**
 * A signed-in user with one mower lands on its dashboard, which shows the status the mower reports
 * over MQTT (the cloud stand-in hands out a broker on this machine); Start starts it, Home sends it home.
 */
@RunWith(AndroidRunner::class)
class DashboardTest {
    private val simulator = MowerSimulator("S1", UUID.randomUUID())
    private val link = MqttMowerLink(simulator, "127.0.0.1", broker.port, "mower/S1/in", "mower/S1/out").start()

    @After
    fun stop() = link.close()

    @Test
    fun showsTheStatusStartsTheMowerAndSendsItHome() {
        // What the mower last reported, as the cloud keeps it: at home.
        cloud.addMower(Json.parseToJsonElement(mower()).jsonObject, ownerEmail = "ann@mower.example").lastStatus =
            JsonObject(mapOf("payload" to simulator.status(), "timestamp" to JsonPrimitive("2024-01-01 10:00:00")))
        signIn(RuntimeEnvironment.getApplication() as App, cloud.url, "ann@mower.example", "secret")
        val app = RunningApp()
        app.waitFor<HomeFragment>()
        val status = { app.screen!!.requireView().findViewById<TextView>(R.id.statusStringView).text.toString() }
        app.waitUntil("the mower's status") { status() == app.activity.getString(R.string.stateHome) }

        app.tap(R.id.startPauseButton)
        app.waitUntil("mowing") { simulator.state == MowerSimulator.GRASS_CUTTING && status() == app.activity.getString(R.string.stateMowing) }
        app.tap(R.id.homeButton)
        app.waitUntil("going home") { simulator.state == MowerSimulator.GOING_HOME }
    }

    private fun mower() = """{"id":1,"product_id":7,"user_id":1,"uuid":"${simulator.uuid}",
        "serial_number":"S1","mac_address":"${simulator.mac}","name":"Lawn","setup_location":null,
        "firmware_version":"3.30.0","firmware_auto_upgrade":true,"push_notifications":true,
        "push_notifications_level":"warning","time_zone":"Europe/London","protocol":0,"capabilities":["mqtt"],
        "iot_registered":true,"mqtt_registered":true,"registered_at":null,"improvement":false,"diagnostic":false,
        "mqtt_endpoint":"${broker.endpoint}","mqtt_topics":{"command_in":"mower/S1/in","command_out":"mower/S1/out"},
        "created_at":"2024-01-01 10:00:00","updated_at":"2024-01-01 10:00:00"}"""

    companion object {
        private val cloud = CloudServer()
        private lateinit var broker: LocalBroker

        @BeforeClass
        @JvmStatic
        fun startHosts() {
            cloud.start()
            cloud.addAccount("ann@mower.example", "secret", name = "Ann").apply {
                profile = JsonObject(profile + ("consents" to JsonObject(profile.getValue("consents").jsonObject + mapOf("marketing" to JsonPrimitive(false), "profiling" to JsonPrimitive(false)))))
            }
            cloud.addProduct(Json.parseToJsonElement("""{"id":7,"code":"KR100"}""").jsonObject)
            broker = LocalBroker()
            System.setProperty("mission.cloud.url", cloud.url)
        }

        @AfterClass
        @JvmStatic
        fun stopHosts() {
            System.clearProperty("mission.cloud.url")
            broker.close()
            cloud.stop()
        }
    }
}
