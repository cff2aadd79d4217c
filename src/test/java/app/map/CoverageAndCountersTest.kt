/*
 * Signs Ann into the app against a shared cloud server, with one mower whose status comes from an
 * MQTT-linked simulator. View models are then taken from the activity's ViewModelProvider. The
 * cloud's request log shows which calls reached it, and waitUntil polls for them. Each test gets
 * its own broker and simulator. The cloud is started and stopped once for the class.
 */
package app.map

import androidx.lifecycle.ViewModelProvider
import app.control.RouteCommands
import app.maps.Coverage
import com.elnerel.mission.App
import com.elnerel.mission.ui.mower.HomeFragment
import java.time.Instant
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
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
import testing.addAnsweredAccount
import testing.mowerRecord
import testing.signIn
import testing.startForTheApp
import testing.stopForTheApp

/**
 * View models no screen shows, built by the app's view model factory as a screen would get them: the
 * counters' reset reaches the cloud; the active map and the coverage of today come from the cloud.
 */
@RunWith(AndroidRunner::class)
class CoverageAndCountersTest {
    private val broker = LocalBroker()
    private val simulator = MowerSimulator("S1", UUID.randomUUID())
    /**
     * The simulator takes commands on mower/S1/in and answers on mower/S1/out through the local
     * broker.
     */
    private val link = MqttMowerLink(simulator, "127.0.0.1", broker.port, "mower/S1/in", "mower/S1/out").start()

    @After
    fun stop() {
        // The link closes before the broker it is connected to.
        link.close()
        broker.close()
    }

    private fun signedIn(): RunningApp {
        // The cloud's mower record carries the simulator's current status with a fixed timestamp
        // as its last status.
        cloud.addMower(mowerRecord(1, "S1", simulator, broker.endpoint), ownerEmail = "ann@mower.example").lastStatus =
            JsonObject(mapOf("payload" to simulator.status(), "timestamp" to JsonPrimitive("2024-01-01 10:00:00")))
        signIn(RuntimeEnvironment.getApplication() as App, cloud.url, "ann@mower.example", "secret")
        // The app counts as ready once HomeFragment is shown.
        return RunningApp().apply { waitFor<HomeFragment>() }
    }

    @Test
    fun resetsTheBladeAndBatteryCounters() {
        val app = signedIn()
        // Taken from the activity, this is the same instance an activity-scoped screen would get.
        val counters = ViewModelProvider(app.activity)[RouteCommands::class.java]
        counters.launchReturnBase()
        // As the test expects, launchReturnBase ends in the blade counter's reset.
        app.waitUntil("the blade's reset") { "POST /api/v2/product-items/S1/counters/blade/reset" in cloud.requests }
        counters.launchReturnHome()
        app.waitUntil("the battery's reset") { "POST /api/v2/product-items/S1/counters/battery/reset" in cloud.requests }
        // Each reset leaves its timestamp key on the cloud's mower record.
        assert(cloud.mower("S1")!!.record.keys.containsAll(listOf("blade_work_time_reset_at", "battery_charge_cycles_reset_at")))
    }

    @Test
    fun loadsTodaysCoverageOfTheActiveMap() {
        val (old, active) = UUID.randomUUID().toString() to UUID.randomUUID().toString()
        for ((id, isActive) in listOf(old to false, active to true)) cloud.addMap("ann@mower.example", Json.parseToJsonElement(
            """{"id":"$id","group":"Lawn","original":null,"status":"complete","active":$isActive,"name":"Lawn",
            "created_at":"2024-01-01 10:00:00","updated_at":"2024-01-01 10:00:00"}""").jsonObject)
        // Three points are made, the first at latitude lat, so the latitude identifies which
        // coverage came back.
        fun contour(lat: Double) = Json.parseToJsonElement("""{"points":[[$lat,4.1],[$lat,4.2],[${lat + 0.1},4.2]]}""").jsonObject
        // This is midnight today, in the JVM's default zone.
        val midnight = ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS).toInstant()
        cloud.addCoverage(active, midnight, contour(52.0))
        // One second before midnight belongs to yesterday and must be left out. The entry at
        // exactly midnight counts as today.
        cloud.addCoverage(active, midnight.minusSeconds(1), contour(51.0))
        // Coverage of the inactive map is left out even though it is recent.
        cloud.addCoverage(old, Instant.now(), contour(50.0))
        val app = signedIn()
        val coverage = ViewModelProvider(app.activity)[CoverageViewModel::class.java]
        var covered: Coverage? = null
        coverage.coverage.observeForever { covered = it }
        // The empty observer keeps startTime active while its value is read below.
        coverage.startTime.observeForever {}
        app.waitUntil("today's coverage") { covered != null }
        assertEquals(midnight, coverage.startTime.value)
        // Only the contour at latitude 52.0 comes back.
        assertEquals(listOf(52.0), covered!!.serializers.map { it.points.first().latitude })
    }

    companion object {
        /**
         * Shared by both tests, so requests from an earlier test stay in cloud.requests.
         */
        private val cloud = CloudServer()

        @BeforeClass
        @JvmStatic
        fun startHosts() {
            cloud.addAnsweredAccount("ann@mower.example", "secret", "Ann")
            // Product 7 matches the product id given to the mower record.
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
