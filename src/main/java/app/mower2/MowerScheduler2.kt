/*
 * Keeps an editable copy of a mower timetable, built from the constructor's Timetable and written
 * back by toConfig. reloadFromConfig runs from init and fills slots, disabled, increment and
 * snoozeFor. replaceDaySlots changes one weekday through normalizeSlots, which rejects bad input
 * and merges overlapping enabled slots. runScheduling checks the slot total against the mower's
 * limit and then passes the scheduler to weed, so handle and the mower assignment must both happen
 * before it is called. toConfig picks the output shape from config's runtime type.
 */
package app.mower2

import app.cache2.EventHandler
import app.garden.calendar.Weekday
import app.garden.calendar.minuteOfDay
import app.mower.status.ConfigOverride
import app.schedule.Timetable
import app.scheduler.Scheduler
import app.scheduler2.Slot as ScheduleSlot
import app.scheduler2.SchedulerConfig
import cut.CutConfig
import java.time.Duration
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlinx.collections.immutable.toImmutableList

class MowerScheduler2(private val config: Timetable, private val supportedZones: Set<Int>) : EventHandler {
    /**
     * Assigned only by handle; runScheduling reads it, so calling that first fails on the
     * uninitialized lateinit property.
     */
    lateinit var weed: SessionManager
        private set
    /**
     * updateDisabled and setSnoozeFor check whether this is assigned, so before assignment (as
     * during init) they apply no capability limits.
     */
    lateinit var mower: Mower

    lateinit var slots: MutableList<Slot>
        private set

    var disabled: Boolean = false
        private set
    var increment: Int? = null
        private set
    var snoozeFor: Duration = Duration.ofMillis(123)
        private set

    /**
     * normalizeSlots treats zero or less as no limit, and buildDayScheduleConfig emits the second
     * per-day list only when this is at least 2.
     */
    val maxSlotsPerDay get(): Int {
        return config.version
    }

    val isFromApp get(): Boolean {
        return config.isEnabled
    }

    init {
        reloadFromConfig()
    }

    /**
     * Returns null when the mower reports unrestricted mowing time; otherwise rounds status.limit
     * up after dividing by 60 and multiplies back by 60, e.g. 3601 gives ceil(60.02) = 61, then
     * 3660.
     */
    private suspend fun fetchRoundedMowingMinutes(): Int? {
        if (mower.supportsCapability(FeatureFlag.UNRESTRICTED_MOWING_TIME)) return null
        val status = mower.fetchStatus()
        val netSeconds = status.limit
        return ceil(netSeconds / 60.0f).toInt() * 60
    }

    private suspend fun exceedsMowingTime(): Boolean {
        val mowingMinutes = fetchRoundedMowingMinutes() ?: return false
        return totalSlotMinutes() > mowingMinutes
    }

    /**
     * On failure the limit is fetched a second time for the exception, and no command is sent.
     */
    suspend fun runScheduling() {
        if (exceedsMowingTime()) {
            throw SchedulerException(this, totalSlotMinutes(), fetchRoundedMowingMinutes() ?: 0)
        }

        weed.sendCommand(mower, this)
    }

    /**
     * Increment is incrementer divided by 10, rounded and clamped, e.g. 47 gives 5 and 150 gives
     * 10; a config that is not a Scheduler yields null, which setIncrement accepts. A null length
     * becomes a zero snooze.
     */
    fun reloadFromConfig(): MowerScheduler2 {
        slots = config.slots.map { Slot(it, this.supportedZones) }.toMutableList()
        updateDisabled(config.isActive)
        setIncrement((config as? Scheduler)?.let { (it.incrementer / 10.0f).roundToInt().coerceIn(-10, 10) })
        setSnoozeFor(Duration.ofMinutes(config.length?.toLong() ?: 0L))
        return this
    }

    /**
     * Zero-length slots are dropped and every slot is moved to the given day, so normalizeSlots's
     * single-day check always passes here. Normalizing runs before the old slots are removed, so a
     * thrown exception leaves this.slots unchanged.
     */
    fun replaceDaySlots(day: Weekday, slots: List<Slot>): MowerScheduler2 {
        val different = slots.filter { !it.hasZeroDuration() }
            .map { it.copy(day = day) }
        val normalized = normalizeSlots(different)

        // Remove existing slots for the day and apply the new normalized set
        this.slots.removeIf { it.day == day }
        this.slots.addAll(normalized)
        // Sorting by day, start and end lets buildDayScheduleConfig treat the first and second
        // matching slots of a day as its earliest ones.
        this.slots.sortWith(compareBy(Slot::day, Slot::startTime, Slot::getEndTime))
        return this
    }

    fun updateDisabled(value: Boolean) {
        // Once a mower is assigned, disabled can be true only when it supports ONE_TIME_SCHEDULER.
        disabled = (!this::mower.isInitialized || mower.supportsCapability(FeatureFlag.ONE_TIME_SCHEDULER)) && value
    }

    /**
     * Null is always accepted; a non-null value needs a Scheduler config and must lie in -10..10.
     */
    fun setIncrement(t: Int?) {
        if (config !is Scheduler && t != null) {
            throw UnsupportedOperationException("Increment not supported")
        }
        if (t != null && (t < -10 || t > 10)) {
            throw IllegalArgumentException("Increment value must be between -10 and 10, $t given")
        }
        this.increment = t
    }

    /**
     * Forced to zero when an assigned mower lacks ONE_TIME_SCHEDULER.
     */
    fun setSnoozeFor(value: Duration) {
        var value = value
        if (this::mower.isInitialized && !mower.supportsCapability(FeatureFlag.ONE_TIME_SCHEDULER)) {
            value = Duration.ZERO
        }
        this.snoozeFor = value
    }

    override fun handle(eventData: SessionManager) {
        weed = eventData
    }

    fun toConfig(): Timetable = when (config) {
        is Scheduler -> buildDayScheduleConfig()
        is SchedulerConfig -> toSlotSchedulerConfig()
        else -> throw UnsupportedOperationException("Unknown scheduler version")
    }

    /**
     * Only the first and, when allowed, the second slot of each weekday are written; the enabled
     * flag and zones are not carried over. Days without a slot get "00:00" with length 0.
     * Increment is scaled back by 10, e.g. 5 becomes 50.
     */
    private fun buildDayScheduleConfig() : Scheduler {
        // always produce one entry per day; days without a slot get an empty entry
        val dayStuff0Slots: List<Scheduler.Slot> = Weekday.entries.map { day ->
            val slot = slots.firstOrNull { it.day == day }
            if (slot == null) Scheduler.Slot("00:00", 0, false) else
            Scheduler.Slot(
                slot.startTime.format(DateTimeFormatter.ofPattern("HH:mm")),
                slot.duration.toMinutes().toInt(),
                slot.borderCut ?: false
            )
        }
        val dayStuff1Slots = if (maxSlotsPerDay >= 2) Weekday.entries.map { day ->
            val dayStuff1Slot = slots
                .filter { it.day == day }
                .getOrNull(1)
            if (dayStuff1Slot == null) Scheduler.Slot("00:00", 0, false)
            else Scheduler.Slot(
                dayStuff1Slot.startTime.format(DateTimeFormatter.ofPattern("HH:mm")),
                dayStuff1Slot.duration.toMinutes().toInt(),
                dayStuff1Slot.borderCut ?: false
            )
        } else null

        val scheduleValue = (if (disabled) Scheduler.ScheduleMode.DISABLED else Scheduler.ScheduleMode.ENABLED).value
        // toMinutes truncates, so a 90-second snooze is written as 1 and a zero snooze as null.
        val snooze = if (snoozeFor > Duration.ZERO) snoozeFor.toMinutes().toInt() else null
        val inc = increment ?: 0
        return Scheduler(dayStuff0Slots, dayStuff1Slots, scheduleValue, snooze, inc * 10)
    }

    /**
     * Every slot is kept, with zones sorted; the override is empty only when both borderCut and
     * zones are null.
     */
    private fun toSlotSchedulerConfig() = SchedulerConfig(
        enabled = !disabled,
        snooze = if (snoozeFor > Duration.ZERO) snoozeFor.toMinutes().toInt() else 0,
        s = slots.map {
            ScheduleSlot(
                it.enabled,
                it.day,
                it.startTime.minuteOfDay(),
                it.duration.toMinutes().toInt(),
                ConfigOverride(
                    if (it.borderCut == null && it.zones == null) null
                    else CutConfig(it.borderCut, zones = it.zones?.toList()?.sorted())
                ),
            )
        }
    )

    /**
     * zones is null for all zones; a set narrowed to nothing stays an empty set, not null.
     */
    data class Slot(
        val enabled: Boolean,
        val day: Weekday,
        @get:JvmName("start") val startTime: LocalTime,
        @get:JvmName("length") val duration: Duration,
        val borderCut: Boolean?,
        val zones: Set<Int>?, // null means all zones
    ) : TimeWindow {

        constructor(
            enabled: Boolean,
            day: Weekday,
            startTime: LocalTime,
            endTime: LocalTime,
            borderCut: Boolean?,
            zones: Set<Int>?,
        ) : this(enabled, day, startTime, durationBetween(startTime, endTime), borderCut, zones)

        override fun getStartTime() = startTime
        override fun getDuration() = duration
        // The end is derived from start and duration by the TimeWindow helper rather than stored.
        override fun getEndTime(): LocalTime = TimeWindow.TimeWindowHelper.getEndTimeOf(this)

        fun hasZeroDuration(): Boolean {
            return duration == Duration.ZERO
        }

        // Zones not in supportedZones are dropped here, so loaded slots never fail the zone check
        // in normalizeSlots.
        constructor(slot: Timetable.Slot, supportedZones: Set<Int>) : this(
            slot.isEnabled, slot.day, slot.startsAt, slot.duration, slot.borderCut, slot.zones?.intersect(supportedZones)
        )
    }

    fun getSlotsForDay(day: Weekday): List<Slot> {
        return slots.filter { it.day == day }
    }

    /**
     * Each duration is truncated to whole minutes before summing.
     */
    private fun totalSlotMinutes(): Int {
        return slots.sumOf { it.duration.toMinutes() }.toInt()
    }

    /**
     * Only slots and increment are compared with config; disabled and snoozeFor changes are not
     * detected.
     */
    fun isChanged(): Boolean {
        return slots != config.slots.map { Slot(it, this.supportedZones) } ||
            increment != (config as? Scheduler)?.let { (it.incrementer / 10.0f).roundToInt().coerceIn(-10, 10) }
    }

    /**
     * Integer maths on tenths of the duration: a 60-minute slot with increment 5 gives 60*5/10 =
     * 30, so the end moves 30 minutes later; 25 minutes with 3 gives 75/10 = 7.
     */
    fun computeSlotWindow(slot: Slot): Pair<Duration, LocalTime> {
        val slotIncrement = slot.duration.toMinutes() * (increment ?: 0) / 10
        val increment: Duration = Duration.ofMinutes(slotIncrement)
        val endTime: LocalTime = slot.endTime.plus(increment)
        return Pair(increment, endTime)
    }

    // Validates the slots of a single day and merges overlapping enabled slots
    fun normalizeSlots(slots: List<Slot>): List<Slot> {
        // The count is checked before merging, so overlapping slots that would merge below the
        // limit are still rejected.
        if (maxSlotsPerDay > 0 && slots.size > maxSlotsPerDay) {
            throw UnsupportedOperationException("Mower supports a maximum of $maxSlotsPerDay slots per day, ${slots.size} given")
        }

        val seenDays = HashSet<Weekday>()
        val distinctDays = ArrayList<Weekday>()
        for (o in slots) {
            if (seenDays.add(o.day)) distinctDays.add(o.day)
        }
        if (distinctDays.size > 1) {
            throw IllegalArgumentException("Slots with different day of the week specified")
        }

        // validateWindow runs on every slot, disabled ones included, and each listed zone must be
        // supported or UnknownZoneException is thrown.
        slots.forEach {
            validateWindow(it)
            it.zones?.forEach { index -> if (index !in supportedZones) throw UnknownZoneException(index) }
        }

        val normalized = slots.toMutableList()

        // Repeats until no enabled pair overlaps. When either zone set is null or both are equal,
        // the pair becomes one slot over intersect's start and end, with borderCut null if either
        // is null, otherwise true if either is true, and zones null or their union. With different
        // zones, a false flag from intersect throws SlotsOverlappingException and a true flag
        // leaves the pair alone. Disabled slots are never merged.
        while (true) {
            val collision = normalized.filter { it.enabled }.findFirstOverlap { a, b ->
                val (start, end, different) = intersect(a, b) ?: return@findFirstOverlap null
                val s1 = if (a.zones == null || b.zones == null || a.zones == b.zones) Slot(
                    a.enabled, a.day,
                    start, end,
                    if (a.borderCut == null || b.borderCut == null) null else a.borderCut || b.borderCut,
                    if (a.zones == null || b.zones == null) null else a.zones + b.zones,
                ) else if (!different)
                    return@findFirstOverlap Pair(Pair(start, end), null)
                else return@findFirstOverlap null
                return@findFirstOverlap Pair(start, end) to s1
            }
            if (collision != null) {
                val (slotA, slotB, collisionSlot) = collision
                if (collisionSlot == null) {
                    throw SlotsOverlappingException(Pair(slotA, slotB), null)
                }
                // remove relies on data-class equality and drops the first equal element.
                normalized.remove(slotA)
                normalized.remove(slotB)
                normalized += collisionSlot
            } else {
                break
            }
        }

        // The immutable result is copied into the mutable slots list by replaceDaySlots through
        // addAll.
        return normalized.toImmutableList()
    }

    /**
     * config and supportedZones are ignored, so schedulers loaded from different timetables can be
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as MowerScheduler2
        return slots == that.slots
                && disabled == that.disabled
                && increment == that.increment
                && snoozeFor == that.snoozeFor
    }

    override fun hashCode(): Int {
        var result = slots.hashCode()
        result = 31 * result + disabled.hashCode()
        // A null increment hashes like 0, matching equals for every other case as well.
        result = 31 * result + (increment ?: 0)
        result = 31 * result + snoozeFor.hashCode()
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder("MowerScheduler(")
        // Every weekday is listed, even those with no slots, which print as an empty list.
        for ((i, day) in Weekday.entries.withIndex()) {
            if (i > 0) {
                sb.append(",")
            }
            sb.append(day.name).append("=").append(this.getSlotsForDay(day))
        }
        sb.append(",disabled=").append(this.disabled)
            .append(",snoozeFor=").append(this.snoozeFor)
            .append(",fromApp=").append(this.isFromApp)
            .append(",increment=").append(this.increment)
            .append(")")
        return sb.toString()
    }
}
