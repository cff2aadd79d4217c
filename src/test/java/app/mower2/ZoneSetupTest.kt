package app.mower2

import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import standin.mower.MowerSimulator

/** Multi-zone set-up: wired zones' starts and shares (V0), zones joined by passages (V1). */
class ZoneSetupTest {
    @Test
    fun wiredZonesKeepTheirRulesAndTheMowersSequence() {
        val zones = MowerScheduler.Value.fromSequences(listOf(0, 40, 90, 0), listOf(0, 1, 2, 0, 1, 2, 0, 1, 0, 0), true)
        assertEquals(3, zones.zoneCount)
        assertEquals(listOf(5, 3, 2), (0 until 3).map { zones.getZone(it).percentage })
        assertEquals(Pair(listOf(0, 40, 90, 0), listOf(0, 1, 2, 0, 1, 2, 0, 1, 0, 0)), zones.toSettings())

        assertThrows(ZonePercentageException::class.java) { MowerScheduler.Value(mutableListOf(MowerScheduler.Zone(0, 5), MowerScheduler.Zone(10, 4)), null) }
        assertThrows(ZoneOrderException::class.java) { MowerScheduler.Value(mutableListOf(MowerScheduler.Zone(0, 5), MowerScheduler.Zone(0, 5)), null) }
        assertThrows(ZoneCountException::class.java) { MowerScheduler.Value(MutableList(5) { MowerScheduler.Zone(it * 10, 2) }, null) }
    }

    @Test
    fun passagesMustReachEveryZoneFromZoneOneAndTheStation(): Unit = OfflineSession(
        MowerSimulator("S1", UUID.randomUUID(), v1 = true), lanlator.Product(7, "M", multiZoneZones = 3),
    ).use { offline ->
        fun zonesOf(setup: String): List<Int> = runBlocking {
            offline.simulator.settings["mz"] = Json.parseToJsonElement(setup)
            val status = offline.status(offline.mower(7, FeatureFlag.MULTI_ZONE_TAG.key))
            (status.mapController.createZoneTask() as MultiZonePassages).zones.map { it.id }
        }
        val zone = { id: Int, station: Int -> """{"id":$id,"c":$station,"cfg":{}}""" }
        // Zone 2 is reached from zone 1 through a passage: the set-up stands.
        assertEquals(listOf(1, 2), zonesOf("""{"s":[${zone(1, 1)},${zone(2, 0)}],"p":[{"z1":1,"t1":"A","z2":2,"t2":"B"}]}"""))
        // A zone no passage reaches, or a tag used twice: the mower is taken as having the default single zone.
        assertEquals(listOf(1), zonesOf("""{"s":[${zone(1, 1)},${zone(2, 0)}]}"""))
        assertEquals(listOf(1), zonesOf("""{"s":[${zone(1, 1)},${zone(2, 0)}],"p":[{"z1":1,"t1":"A","z2":2,"t2":"A"}]}"""))
        // No zone 1, no charging station, or more zones than the model takes: refused.
        assertThrows(MissingFirstZoneException::class.java) { zonesOf("""{"s":[${zone(2, 1)}]}""") }
        assertThrows(MissingChargingStationException::class.java) { zonesOf("""{"s":[${zone(1, 0)}]}""") }
        assertThrows(ZoneCountOutOfRangeException::class.java) {
            zonesOf("""{"s":[${(1..4).joinToString(",") { zone(it, if (it == 1) 1 else 0) }}]}""")
        }
    }
}
