/*
 * Runs each test on an OfflineSession with a v0 or v1 simulator and a mower given the
 * one-time-schedule capability. The scheduler comes from the mower's status. It waits for each
 * change to reach the simulator, then reads the simulator's settings.
 */
package app.mower2

import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import standin.mower.MowerSimulator

/** The one-time schedule: mow now for a while; the mower is sent its time and mows, a disabled one ends. */
class OneTimeScheduleTest {
    private fun once(v1: Boolean, block: suspend (OfflineSession, Mower) -> Unit): Unit =
        OfflineSession(MowerSimulator("S1", UUID.randomUUID(), v1 = v1), lanlator.Product(7, "M")).use { offline ->
            runBlocking { block(offline, offline.mower(7, FeatureFlag.ONE_TIME_SCHEDULER.key)) }
        }

    @Test
    fun aOneTimeScheduleIsSentAndTheMowerMows() = once(v1 = false) { offline, mower ->
        val scheduler = offline.status(mower).mapController.createOneTimeScheduler()
        scheduler.setDuration(Duration.ofMinutes(90))
        // awaitCompletion returns once the duration has been sent.
        scheduler.awaitCompletion()
        assertEquals(MowerSimulator.GRASS_CUTTING, offline.simulator.state)
        // A v0 mower keeps the one-time run under sc.ots, with its minutes in wtm.
        val ots = (offline.simulator.settings.getValue("sc") as JsonObject).getValue("ots").jsonObject
        assertEquals(90, ots.getValue("wtm").jsonPrimitive.int)

        scheduler.setEnabled(false)
        scheduler.awaitCompletion()
        // Disabling writes 0 minutes.
        assertEquals(0, (offline.simulator.settings.getValue("sc") as JsonObject).getValue("ots").jsonObject.getValue("wtm").jsonPrimitive.int)
    }

    @Test
    fun aV1MowerGetsItOnceAndOnlyWhenItHasTheFeature() = once(v1 = true) { offline, mower ->
        val status = offline.status(mower)
        status.mapController.createOneTimeScheduler().apply { setDuration(Duration.ofMinutes(30)) }.awaitCompletion()
        // A v1 mower keeps the same value under sc.once.time instead.
        assertEquals(30, (offline.simulator.settings.getValue("sc") as JsonObject).getValue("once").jsonObject.getValue("time").jsonPrimitive.int)

        // No capabilities are given, so this mower lacks the one-time-schedule feature.
        val plain = offline.mower(7)
        val plainStatus = offline.status(plain)
        // Creating the scheduler throws rather than returning one that cannot be used.
        assertThrows(UnsupportedOperationException::class.java) { plainStatus.mapController.createOneTimeScheduler() }
    }
}
