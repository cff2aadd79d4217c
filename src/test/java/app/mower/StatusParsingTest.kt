/*
 * Decodes status, config and scheduler JSON in the mower's short-key form with defaultJson. It
 * checks the values the model classes expose. v0 statuses and schedules are covered, and so is the
 * v1 slot list.
 */
package app.mower

import app.battery.BatteryInfo
import app.connection.ConnectionType
import app.garden.calendar.Weekday
import app.garden.calendar.defaultJson
import app.scheduler.Scheduler
import app.scheduler2.SchedulerConfig
import app.status.state.MowerError
import app.status.state.MowerState
import java.time.Duration
import java.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** What the dashboard and the schedule screens read comes out of a mower's status as the mower sends it. */
class StatusParsingTest {
    @Test
    fun v0StatusReadsStateErrorBatteryLockAndVersion() {
        val data = defaultJson.decodeFromString(
            MowerStatusData.serializer(),
            """{"mac":"AA","fw":"3.30.1","ls":1,"le":5,"conn":2,"bt":{"t":25.0,"v":20.1,"p":80,"nr":3,"c":1,"m":1},
               "st":{"b":10,"d":20,"wt":30},"rsi":-60,"lk":1,"rain":{"s":1,"cnt":90},"modules":{"4G":{"stat":"ok","vers":"1.0"}},"new":0}""",
        )
        // In this payload ls 1 reads as HOME, le 5 as RAINING and conn 2 as CELLULAR.
        assertEquals(MowerState.HOME, data.lastStatus)
        assertEquals(MowerError.RAINING, data.lastError)
        assertEquals(ConnectionType.CELLULAR, data.connectivity)
        // bt.c 1 reads as charging and bt.m 1 as maintenance charge.
        assertEquals(BatteryInfo.Status.CHARGING, data.battery.status)
        assertTrue(data.battery.maintenanceCharge)
        assertEquals(true, data.locked)
        // A string fw lands on the left side of the version.
        assertEquals("3.30.1", data.firmwareVersion.left)
        assertEquals("ok", data.modules.timing?.status)
        // A numeric fw lands on the right side. This payload has no conn, lk, rain, modules, new
        // or bt.m and still decodes.
        assertEquals(3.3, defaultJson.decodeFromString(MowerStatusData.serializer(), """{"mac":"AA","fw":3.3,"ls":7,"le":0,
            "bt":{"t":1.0,"v":1.0,"p":1,"nr":0,"c":0},"st":{"b":0,"d":0,"wt":0},"rsi":0}""").firmwareVersion.right, 0.0)
    }

    @Test
    fun v0ScheduleMapsItsSevenSlotsOnTheWeekFromSunday() {
        val config = defaultJson.decodeFromString(
            MowerStatusConfig.serializer(),
            """{"tm":"10:00:00","dt":"01/06/2025","lg":"en","cmd":0,"rd":120,"al":{"en":1,"t":300},
               "sc":{"d":[["10:00",60,1],["00:00",0,0],["08:30",30,0],["00:00",0,0],["00:00",0,0],["00:00",0,0],["07:00",0,0]],"m":2,"distm":30,"p":0}}""",
        )
        val slots = config.scheduler.slots
        // The seven entries of d run from Sunday at index 0. Only entries with a duration above 0
        // become slots: index 0 (Sunday, 60) and index 2 (Tuesday, 30). The 07:00 entry with 0
        // minutes is dropped.
        assertEquals(listOf(Weekday.SUNDAY, Weekday.TUESDAY), slots.map { it.day })
        assertEquals(LocalTime.of(8, 30), slots[1].startsAt)
        assertEquals(Duration.ofMinutes(60), slots[0].duration)
        // The third value of an entry, 1, sets the border cut.
        assertEquals(true, slots[0].borderCut)
        assertTrue(config.scheduler.isActive)
        assertEquals(30, config.scheduler.length)
        assertEquals(120, config.rainDelay)
        assertEquals(300, config.autoLock!!.timerSeconds)
        // A list of one entry yields no slots at all.
        assertTrue(defaultJson.decodeFromString(Scheduler.serializer(), """{"d":[["10:00",60,1]]}""").slots.isEmpty())
    }

    @Test
    fun v1ScheduleReadsMinutesFromMidnightAndItsPause() {
        val scheduler = defaultJson.decodeFromString(
            SchedulerConfig.serializer(),
            """{"enabled":0,"paused":45,"slots":[{"e":1,"d":"friday","s":390,"t":90,"cfg":{"cut":{"b":1,"z":[1,2]}}},
               {"e":1,"d":"monday","s":600,"t":0,"cfg":{}},{"e":0,"d":"monday","s":60,"t":30,"cfg":{}}]}""",
        )
        val slots = scheduler.slots
        // Slots come out in weekday order, Monday first. The enabled Monday slot with t = 0 is
        // dropped, but the disabled one is kept.
        assertEquals(listOf(Weekday.MONDAY, Weekday.FRIDAY), slots.map { it.day })
        assertFalse(slots[0].isEnabled)
        // s counts minutes from midnight: 390 is 6:30.
        assertEquals(LocalTime.of(6, 30), slots[1].startsAt)
        assertEquals(listOf(1, 2), slots[1].zones)
        assertTrue(scheduler.isActive)
        // length here equals the paused value, 45.
        assertEquals(45, scheduler.length)
    }
}
