package app.mower2

import app.garden.calendar.Weekday
import java.time.LocalTime
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import standin.mower.MowerSimulator

/** The weekly schedule (MowerScheduler2): a day's slots, the limits it keeps, what the mower is sent. */
class WeeklyScheduleTest {
    private val v1 = OfflineSession(MowerSimulator("S1", UUID.randomUUID(), v1 = true), lanlator.Product(7, "M1", maximumWeeklyScheduledTime = 600))
    private val v0 = OfflineSession(MowerSimulator("S0", UUID.randomUUID()), lanlator.Product(7, "M0", maximumWeeklyScheduledTime = 600))

    @After
    fun close() {
        v1.close()
        v0.close()
    }

    private fun scheduler(offline: OfflineSession): MowerScheduler2 = runBlocking {
        // The V1 mower has two zones, joined by a passage.
        if (offline.simulator.v1) offline.simulator.settings["mz"] = Json.parseToJsonElement(
            """{"s":[{"id":1,"c":1,"cfg":{}},{"id":2,"c":0,"cfg":{}}],"p":[{"z1":1,"t1":"A","z2":2,"t2":"B"}]}""",
        )
        val mower = offline.mower(7, FeatureFlag.ONE_TIME_SCHEDULER.key, FeatureFlag.MULTI_ZONE_TAG.key)
        offline.status(mower).mapController.collectZones()
    }

    private fun slot(day: Weekday, from: Int, to: Int, zones: Set<Int>? = null) =
        MowerScheduler2.Slot(true, day, LocalTime.of(from, 0), LocalTime.of(to, 0), null, zones)

    @Test
    fun overlappingSlotsOfADayAreMergedAndTheMowerGetsThem(): Unit = runBlocking {
        val scheduler = scheduler(v1)
        scheduler.replaceDaySlots(Weekday.MONDAY, listOf(slot(Weekday.MONDAY, 8, 10), slot(Weekday.TUESDAY, 9, 11)))
        assertEquals(listOf(slot(Weekday.MONDAY, 8, 11)), scheduler.getSlotsForDay(Weekday.MONDAY))

        scheduler.runScheduling()
        val sent = (v1.simulator.settings.getValue("sc") as JsonObject).getValue("slots").jsonArray.single().jsonObject
        assertEquals("monday", sent.getValue("d").jsonPrimitive.content)
        assertEquals(8 * 60, sent.getValue("s").jsonPrimitive.int)
        assertEquals(3 * 60, sent.getValue("t").jsonPrimitive.int)
    }

    @Test
    fun limitsAreKept(): Unit = runBlocking {
        val slotsOfV1 = scheduler(v1)
        // Overlapping slots that mow different zones cannot become one.
        assertThrows(SlotsOverlappingException::class.java) {
            slotsOfV1.replaceDaySlots(Weekday.MONDAY, listOf(slot(Weekday.MONDAY, 8, 10, setOf(1)), slot(Weekday.MONDAY, 9, 11, setOf(2))))
        }
        // More time a week than the model may mow is refused, and nothing is sent.
        Weekday.entries.forEach { slotsOfV1.replaceDaySlots(it, listOf(slot(it, 8, 11))) }
        assertThrows(SchedulerException::class.java) { runBlocking { slotsOfV1.runScheduling() } }
        assertEquals(0, (v1.simulator.settings.getValue("sc") as JsonObject).getValue("slots").jsonArray.size)

        // A V0 mower with one slot a day takes one slot a day, and its increment stays within ±10.
        val slotsOfV0 = scheduler(v0)
        assertThrows(UnsupportedOperationException::class.java) {
            slotsOfV0.replaceDaySlots(Weekday.MONDAY, listOf(slot(Weekday.MONDAY, 8, 9), slot(Weekday.MONDAY, 10, 11)))
        }
        assertThrows(IllegalArgumentException::class.java) { slotsOfV0.setIncrement(11) }
        assertThrows(UnsupportedOperationException::class.java) { slotsOfV1.setIncrement(1) }
    }
}
