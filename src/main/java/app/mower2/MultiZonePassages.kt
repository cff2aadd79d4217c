/*
 * Builds a mower's multi-zone layout, meaning its zones and the tagged passages that link them,
 * from a MultiZoneConfig, then checks it against the mower's zone limit. The create factory loads
 * the repository data, asks the mower for its limit and validates. If validation throws a
 * PassageException, the same object is reset to a single default zone with no passages. Zones and
 * passages live in lateinit lists, so loadFromRepository or withDefaults must run before they are
 * read.
 */
package app.mower2

import app.cache.CacheOptions
import app.cache2.EventHandler
import app.multizone.MultiZoneConfig
import app.multizone.MultiZonePassage
import app.multizone.MultiZoneSlot
import app.multizone.MultiZoneSlotData

class MultiZonePassages private constructor(
    var cacheInfo: SessionManager,
    private var source: Mower,
    private val repository: MultiZoneConfig,
    private val initialZones: List<MultiZoneSlotData>,
    private val options: CacheOptions?,
) : LawnSettingBase, EventHandler {
    override fun handle(sessionManager: SessionManager) { cacheInfo = sessionManager }

    private lateinit var _zones: List<Zone>
    private lateinit var zoneList: List<MultiZoneSlotData>
    private lateinit var _passages: List<Passage>
    private var stationFlag: Boolean? = null

    val zones: List<Zone>
        get() = _zones

    val passages: List<Passage>
        get() = _passages

    data class Passage(val a: PassageSide, val b: PassageSide) {
        constructor(p: MultiZonePassage) : this(PassageSide(p.zone1, p.tag1), PassageSide(p.zone2, p.tag2))
    }

    data class PassageSide(val zone: Int, val tag: String)

    /**
     * When a slot has no cut config, the border distance defaults to 150 and overBorder to false.
     */
    data class Zone(val id: Int, val borderDistance: Int, val overBorder: Boolean, val chargingStation: Boolean) {
        constructor(zone: MultiZoneSlot) : this(
            zone.id,
            zone.config.cut?.borderDistance ?: 150,
            zone.config.cut?.overBorder ?: false,
            zone.chargingStation
        )
    }

    /**
     * Suspends while fetching the mower status; a null count gives a limit of 4 zones.
     */
    suspend fun fetchLimit(): Int {
        val status = source.fetchStatus()
        return status.count ?: 4
    }

    /**
     * Each tag may appear only once across all passage sides, so a passage that uses the same tag
     * on both of its sides also fails.
     */
    private fun validatePassages() {
        if (passages.isEmpty()) return

        val tags = mutableSetOf<String>()

        for (p in passages) {
            if (p.a.tag in tags) throw TagInUseException(p)
            tags.add(p.a.tag)
            if (p.b.tag in tags) throw TagInUseException(p)
            tags.add(p.b.tag)
        }
    }

    // Every zone must be reached by at least one passage.
    private fun validateZones() {
        // A layout of zero or one zone needs no passage. For example, zones 1, 2 and 3 with a
        // single passage 1↔2 leave zone 3 unreachable.
        if (zones.size <= 1) return

        val unreachables = zones.filter { zone ->
            passages.none { p -> p.a.zone == zone.id || p.b.zone == zone.id }
        }

        if (unreachables.isNotEmpty()) throw ZonesUnreachableException(unreachables)
    }

    /**
     * Checks run in a fixed order and the first failure throws: a zone count from 1 up to the
     * limit i, zone 1 present, some charging station, every passage side naming a known zone,
     * reachability, then tag uniqueness. For example, a limit of 4 with 5 zones throws
     * ZoneCountOutOfRangeException(5, 4).
     */
    private fun validateSelection(i: Int) {
        if (zones.isEmpty() || zones.size > i) throw ZoneCountOutOfRangeException(zones.size, i)
        if (zones.any { it.id == 1 }) {
            if (zones.any { it.chargingStation }) {
                for (p in passages) {
                    zones.find { it.id == p.a.zone } ?: throw UnknownZoneException(p.a.zone)
                    zones.find { it.id == p.b.zone } ?: throw UnknownZoneException(p.b.zone)
                }

                validateZones()
                validatePassages()
            } else {
                throw MissingChargingStationException()
            }
        } else {
            throw MissingFirstZoneException()
        }
    }

    fun loadFromRepository(): MultiZonePassages {
        _zones = repository.slots.map { Zone(it) }.toMutableList() // Returns a list of Zone objects

        zoneList = initialZones.toMutableList()

        // Map from MultiZonePassage to Passage using the constructor
        _passages = (repository.passages ?: emptyList()).map { Passage(it) }.toMutableList()

        stationFlag = options?.flag()
        return this
    }

    /**
     * Overwrites the state in place with one zone (id 1, border distance 150, no overBorder,
     * holding the charging station) and no passages. This layout passes validateSelection for any
     * limit of at least 1.
     */
    fun withDefaults(): MultiZonePassages {
        _zones = mutableListOf(Zone(1, 150, false, true))
        zoneList = mutableListOf()
        _passages = mutableListOf()
        stationFlag = options?.flag()?.run { false }
        return this
    }

    override fun toString() = "MultiZonePassages(zones=$zones,passages=$passages)"

    companion object MultiZonePassagesCompanion {
        // Falls back to the default single-zone setup when validation fails.
        suspend fun create(
            sessionManager: SessionManager,
            source: Mower,
            repository: MultiZoneConfig,
            initialZones: List<MultiZoneSlotData>,
            options: CacheOptions?
        ): MultiZonePassages {
            val obj = MultiZonePassages(
                sessionManager, source, repository, initialZones, options
            ).loadFromRepository()
            // Only PassageException falls back to the defaults; any other exception, from
            // fetchLimit or from validation, propagates to the caller.
            try {
                obj.validateSelection(obj.fetchLimit())
            } catch (e: PassageException) {
                obj.withDefaults()
            }
            return obj
        }
    }
}
