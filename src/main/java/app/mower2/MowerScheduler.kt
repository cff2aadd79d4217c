package app.mower2

import app.cache2.EventHandler
import app.connection.ConnectionException
import app.garden.calendar.instant
import app.garden.calendar.takeOrPad
import app.mower.MowerStatusConfig
import command.response.MowerStatusV0Response
import java.time.Instant
import java.util.concurrent.TimeoutException
import kotlin.math.max
import kotlin.math.round as rint
import weed.Product
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/** Reads and applies a mower's zone settings, and starts zone training sessions. */
class MowerScheduler(var weed: SessionManager, private val mower: Mower, private val value: MowerStatusV0Response): LawnSettingBase, EventHandler {
    override fun handle(sessionManager: SessionManager) { weed = sessionManager }

    /** Whether the mower is home, charging or has its schedule disabled */
    fun isMowingDisabled(): Boolean {
        return listOf(
            RobotState.HOME,
            RobotState.CHARGING,
            RobotState.SCHEDULE_DISABLED,
        ).contains(
            StateWrapper(
                value.data.lastStatus,
                value.data.lastError,
                value.data.battery.status,
                value.data.battery.maintenanceCharge,
                value.config.scheduler.isActive, null, CameraStatus.CameraError.UNKNOWN.code, false,
            ).state
        )
    }

    /** The zone configuration currently reported by the mower, or an empty one if it is invalid */
    fun buildZoneConfig(): Value {
        return try {
            // Only a PassageException falls back to an empty configuration, and that fallback
            // keeps the keeper flag.
            Value.fromSequences(value.config.multiZone!!, value.config.multiZoneSequence!!, value.config.multiZoneKeeper)
        } catch (e: PassageException) {
            Value.empty(value.config.multiZoneKeeper)
        }
    }

    /** All zone info combined into an organized package */
    data class Value(private val zones: MutableList<Zone>, val keeper: Boolean?) {
        companion object {
            fun empty(support: Boolean?): Value {
                return Value(mutableListOf(), support)
            }

            fun fromSequences(multiZone: List<Int>, multiZoneSequence: List<Int>, support: Boolean?): Value {
                // end is the last index with a positive start, so trailing zero slots are dropped.
                // A zone's percentage is how many sequence slots name its index. For example,
                // multiZone [0, 30, 0, 0] gives two zones starting at 0 and 30.
                var end = -1
                multiZone.forEachIndexed { index, i ->
                    if (i > 0) end = index
                }
                return if (end < 0)
                    empty(support)
                else
                    Value(
                        multiZone.subList(0, end + 1).mapIndexed { index, i ->
                            val p = multiZoneSequence.count { s -> s == index }
                            Zone(i, p)
                        }.toMutableList(),
                        support
                    )
            }
        }

        /**
         * Rules every Value keeps on creation: at most 4 zones, percentages totalling 10 when not
         * empty, a non-negative first start and strictly increasing starts.
         */
        init {
            if (zones.size > 4) throw ZoneCountException(zones)
            if (zones.isNotEmpty() && zones.sumOf { it.percentage } != 10) throw ZonePercentageException(zones)
            if (zones.isNotEmpty() && zones[0].start < 0) throw ZoneStartException(zones[0].start)
            for (i in 1 until zones.size) {
                if (zones[i].start <= zones[i - 1].start) throw ZoneOrderException(zones[i].start, zones[i - 1].start)
            }
        }

        val zoneCount: Int
            get() = zones.size

        fun getZone(i: Int): Zone {
            if (i >= zoneCount) throw IndexOutOfBoundsException("Zone ${i} not available in ${zoneCount} zones configuration")
            return zones[i]
        }

        fun setZone(i: Int, zone: Zone) {
            if (i < 0 || i >= zoneCount) throw IndexOutOfBoundsException("Attempting to set zone ${i}, ${zoneCount} zones configured")
            // This does not re-run the init checks, so toSettings checks the percentage total
            // again.
            zones[i] = zone
        }

        fun hasPositiveStart(): Boolean {
            return zoneCount > 0 && zones[0].start > 0
        }

        /**
         * Percentages are not compared.
         */
        infix fun matchesZones(other: Value): Boolean {
            return zones.size == other.zoneCount &&
                   zones.withIndex().all { (i, zone) ->
                       zone.start == other.getZone(i).start
                   } &&
                   keeper == other.keeper
        }

        /**
         * Builds the 10-slot sequence by walking the zones round-robin, giving each zone as many
         * slots as its percentage. For example, percentages [5, 3, 2] give [0, 1, 2, 0, 1, 2, 0,
         * 1, 0, 0].
         */
        private fun toSequence(): List<Int> {
            val s = MutableList(10){0}
            val t = zones.map {it.percentage}.toMutableList()
            if (t.sum() < 10) {
                t[0] = 10 - t.sum()
            }
            var idx = 0
            for (i in s.indices) {
                // Needs at least one zone and percentages totalling exactly 10, which toSettings
                // checks first; with a smaller total this loop would find no positive count.
                while (t[idx] <= 0) {
                    idx++
                    idx %= zones.size
                }
                s[i] = idx
                t[idx] -= 1
                idx++
                idx %= zones.size
            }
            return s
        }

        fun toSettings(): Pair<List<Int>, List<Int>> {
            return Pair(
                if(zones.isEmpty()) {
                    // An all-zero start list reads back through fromSequences as an empty
                    // configuration.
                    listOf(0, 0, 0, 0)
                } else {
                    if (zones.sumOf { it.percentage } != 10) {
                        throw ZonePercentageException(zones)
                    }
                    val starts = zones.map { it.start }
                    starts.takeOrPad(4, 0)
                },
                if(zones.isEmpty()) {
                    listOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
                } else {
                    toSequence()
                }
            )
        }
    }

    data class Zone(val start: Int, val percentage: Int) {
        init {
            if (start < 0) throw ZoneStartException(start)
            if (percentage < 0 || percentage > 10) throw PercentageOutOfRangeException(percentage)
        }
    }

    /** The maximum number of zones the mower supports, 4 if it reports none. */
    suspend fun readBatteryLevel(): Int {
        return mower.fetchStatus().count ?: 4
    }

    /** Send the zone configuration to the mower
     * @param config the zone configuration to apply */
    suspend fun startZone(config: Value) {
        // validate we can send this many zones to the command API
        val maxZoneCount = readBatteryLevel()
        if (config.zoneCount > maxZoneCount) throw ZoneCountOutOfRangeException(config.zoneCount, maxZoneCount)
        // issue the command
        weed.updateMowerSettings(mower, config)
    }

    /** Initiate a training session for multi-zone edge configuration
     * @param size the number of available zones to identify */
    suspend fun createSession(size: Int): ZoneSession {
        // validate we can send this many zones to the command API
        val maxZoneCount = readBatteryLevel()
        if (size < 1 || size > maxZoneCount) throw ZoneCountOutOfRangeException(size, maxZoneCount)
        // Make sure we can take the time sequence measurements needed for training
        if (!isMowingDisabled()) throw UnsupportedSchedulerException()
        // create the session
        return ZoneSession(weed, mower, mower.fetchStatus(), size)
    }

    /** A time-based training session recording the start positions of a fixed number of zones.
     * Call [refresh] to start timing, [runTimedZone] once per zone, then [toConfig]. */
    class ZoneSession(var weed: SessionManager, private val mower: Mower, private var product: Product, val maxZones: Int):
        EventHandler {
        override fun handle(sessionManager: SessionManager) { weed = sessionManager }
        private var startTime: Instant? = null
        private var runCount = 0
        private val recordedZones = ArrayList<Int>(maxZones)

        var keeper: Boolean? = null

        /** The number of zones acccumulated so far */
        val recordedCount: Int
            get() = recordedZones.size

        /** Transform accumulated measurements into a commmittable configuration */
        fun toConfig(): Value {
            if (startTime == null) throw ZoneTrainingNotBegunException()
            if (recordedZones.size != maxZones) throw ZoneCountMismatchException(maxZones, recordedZones.size)
            return Value(
                distributeTime(),
                keeper,
            )
        }

        @Synchronized
        private fun recordZone(start: Int): Int {
            // Forces strictly increasing starts so the Value built in toConfig passes its order
            // check. For example, after 12, a start of 12 is stored as 13.
            if (recordedZones.size >= maxZones) throw ZoneCountReachedException()
            // ensure ordering
            val startPos = if (recordedZones.size > 0 && start <= recordedZones.last()) {
                recordedZones.last() + 1
            } else start
            recordedZones.add(startPos)
            return startPos
        }

        /** Compute the seconds elapsed since the session started, scaled by the product weight */
        private fun computeDuration(): Int {
            // Whole seconds since refresh, clamped to 0, then scaled and rounded half-even. For
            // example, 7 s at weight 1.5 gives 10.5, which rounds to 10.
            val duration = max(0L, (instant().toEpochMilli() - startTime!!.toEpochMilli()) / 1000)
            // never less than 1
            return max(1, rint(duration * product.weight).toInt())
        }

        /** Split the 10 percentage shares evenly across the recorded zones */
        private fun distributeTime(): MutableList<Zone> {
            val share = MutableList(recordedZones.size){0}
            var index = 0
            // Deals the 10 shares round-robin, so 3 zones get [4, 3, 3] and 4 zones get [3, 3, 2,
            // 2]. This needs at least one recorded zone.
            for (n in 10 downTo 1) {
                share[index] += 1
                index ++
                index %= share.size
            }
            return recordedZones.mapIndexed { i, it ->
                Zone(it, share[i])
            }.toMutableList()
        }

        /** Measure how long the mower has been running and record it as the next zone start */
        suspend fun runTimedZone() {
            if (startTime == null) throw ZoneTrainingNotBegunException()
            var duration = computeDuration()
            // Ask the mower for its running time, falling back to the local measurement
            try {
                // The mower's running seconds are taken relative to the runCount baseline from
                // refresh. On timeout the local measurement from computeDuration is kept.
                withTimeout(5000) {
                    val response = weed.createSession(mower)
                    // Measure the time...
                    duration = max(1, (response.value.data.statistics.boundaryLength ?: 0) - runCount)
                }
            } catch (e: TimeoutException) {
                // keep the locally measured duration
            } catch (e: TimeoutCancellationException) {
                // keep the locally measured duration
            } catch (e: ConnectionException) {
                // A connection failure also records the local duration. Any other exception
                // propagates without recording a zone.
                recordZone(duration)
                return
            }
            // ...and record the start zone
            recordZone(duration)
        }

        /** Fetch the mower's current state and start timing */
        suspend fun refresh() {
            val response = weed.persistAccount(mower)
            // Timing starts only after the response arrives, so the request's own latency is not
            // counted.
            startTime = instant()
            runCount = response.value.data.statistics.boundaryLength ?: 0
            // The keeper flag is captured on the first refresh only; later refreshes reset the
            // timing but keep it.
            if (keeper == null) {
                keeper = when (val settings = response.value.config) {
                    is MowerStatusConfig -> settings.multiZoneKeeper
                    else -> null
                }
            }
        }
    }
}
