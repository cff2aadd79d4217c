/*
 * Turns a list of app.maps.Slot into Slot records sorted by day, start, end and serial number, and
 * uses them for equality, hashing and text. rebuild recomputes them from the list given at
 * construction. handle sets state, but map must be set by a caller before it is read.
 */
package app.mower2

import app.cache2.EventHandler
import app.garden.calendar.Weekday as Days
import java.time.Duration
import java.time.LocalTime

class MapSchedule(private val slots:List<app.maps.Slot>): EventHandler {

    /**
     * Processed schedule items, sorted by day, startTime, endTime, serialNumber.
     */
    private var _schedule: List<Slot> = buildSchedule(slots)

    /**
     * Rebuilds the internal schedule list from the current slots.
     */
    fun rebuild():MapSchedule {
        _schedule = buildSchedule(slots)
        return this
    }
    private fun buildSchedule(list:List<app.maps.Slot>): MutableList<Slot> {
        return list.map { slot -> Slot(slot) }.toMutableList().also {
            it.sortWith(compareBy<Slot> { s -> s.day }
                .thenBy { s -> s.startTime }
                .thenBy { s -> s.endTime }
                .thenBy { s -> s.serialNumber })
        }
    }

    data class Slot(
        val serialNumber: String, val enabled: Boolean,
        val day: Days, @get:JvmName("start") val startTime: LocalTime, @get:JvmName("length") val duration: Duration,
        val zones: Set<Int>,
    ): TimeWindow {

        constructor(slot: app.maps.Slot):this(
            serialNumber = slot.serialNumber,
            enabled = slot.enabled,
            day = slot.day,
            startTime = LocalTime.ofSecondOfDay((slot.startTime * 60).toLong() % (24 * 60 * 60)),
            duration = Duration.ofMinutes(slot.duration.toLong() ),
            zones = slot.zones
        )
        override fun getStartTime() = startTime
        override fun getDuration() = duration
        /**
         * End time is not stored. It is derived from this slot by TimeWindow.TimeWindowHelper on
         * each call.
         */
        override fun getEndTime(): LocalTime = TimeWindow.TimeWindowHelper.getEndTimeOf(this)
    }

    lateinit var state:SessionManager
    lateinit var map:MapPlot

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as MapSchedule

        // Only the sorted records count, and state and map are ignored.
        if (_schedule != other._schedule) return false

        return true
    }

    override fun hashCode(): Int {
        return _schedule.hashCode()
    }

    override fun handle(session: SessionManager) {
        this.state = session
    }

    override fun toString(): String {
        return "MapSchedule(_schedule=$_schedule)"
    }

    companion object


}
