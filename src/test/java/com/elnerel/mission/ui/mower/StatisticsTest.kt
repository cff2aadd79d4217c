package com.elnerel.mission.ui.mower

import android.widget.TextView
import com.elnerel.mission.App
import com.elnerel.mission.R
import com.github.mikephil.charting.charts.BarChart
import java.time.LocalDate
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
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
import testing.signIn
import testing.addAnsweredAccount
import testing.mowerRecord
import testing.stopForTheApp
import testing.startForTheApp

/**
 * A signed-in user opens the statistics of their mower and sees the last week's
 * days the cloud holds, with the week's distance and charge cycles.
 */
@RunWith(AndroidRunner::class)
class StatisticsTest {
    private val broker = LocalBroker()
    private val simulator = MowerSimulator("S2", UUID.randomUUID())
    private val link = MqttMowerLink(simulator, "127.0.0.1", broker.port, "mower/S2/in", "mower/S2/out").start()

    @After
    fun stop() {
        link.close()
        broker.close()
    }

    @Test
    fun showsTheWeeksTotals() {
        val mower = cloud.addMower(mowerRecord(2, "S2", simulator, broker.endpoint), ownerEmail = "bea@mower.example")
        mower.lastStatus = JsonObject(mapOf("payload" to simulator.status(), "timestamp" to JsonPrimitive("2024-01-01 10:00:00")))
        val today = LocalDate.now()
        // 3000 m over three days (a day of last month is outside the week), 5 charge cycles
        listOf(today.minusDays(40) to 9000, today.minusDays(3) to 1000, today.minusDays(2) to 1500, today.minusDays(1) to 500).forEachIndexed { i, (day, metres) ->
            mower.stats += Json.parseToJsonElement("""{"date":"$day","mower_work_time":60,"blade_work_time":50,
                "distance_covered":$metres,"battery_charge_cycles":${i + 1}}""").jsonObject
        }
        signIn(RuntimeEnvironment.getApplication() as App, cloud.url, "bea@mower.example", "secret")
        val app = RunningApp().apply { waitFor<HomeFragment>() }

        // No control or call of the app leads to the statistics (openStatistics has no caller); the navigator's way there.
        app.waitFor<HomeFragment>().navigator.openStatistics()
        app.waitFor<AnalyticsFragment>()
        val total = { (app.view(R.id.focus_value_text) as TextView).text.toString() }
        // The host's locale is en-US, whose users get miles: 3000 m is 1.9 mi.
        app.waitUntil("the week's distance") { total() == "1.9 mi" }
        assertEquals(3, (app.view(R.id.bar_chart_view) as BarChart).data.dataSets[0].values.size)
        app.tap(R.id.avatar_right_profile)
        app.waitUntil("the week's charge cycles") { total() == "9" }
    }

    companion object {
        private val cloud = CloudServer()

        @BeforeClass
        @JvmStatic
        fun startHosts() {
            cloud.addAnsweredAccount("bea@mower.example", "secret", "Bea")
            cloud.addProduct(Json.parseToJsonElement("""{"id":7,"code":"KR100","accessories":[]}""").jsonObject)
            cloud.startForTheApp()
        }

        @AfterClass
        @JvmStatic
        fun stopHosts() {
            cloud.stopForTheApp()
        }
    }
}
