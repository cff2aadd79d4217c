// Stands in for the robotic mower itself: it takes the app's commands (JSON text, as MQTT or Bluetooth carries them) and answers with its status.
package standin.mower

import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlin.math.cos
import standin.mower.ble.MowerMessages

/**
 * A mower of protocol [v1] (else V0) with serial number [serial] and id [uuid]. It keeps what it was
 * told (schedule, rain delay, auto-lock, lock, zones, modules, positional settings, one-time
 * schedule) and what it is doing, and answers every command with its status built from that:
 * `{"cfg": {...}, "dat": {...}}`, `cfg.id` and `cfg.cmd` echoing the command. Going home takes
 * [homeSeconds]; a mower at home charges. [clock] gives the time (a test may move it on).
 * Its zone training, begun on the mower itself, follows its wire from the station at 1 m/s and
 * reports the distance run (`st.bl`); told to go home, it stops training there and goes on along
 * the wire to its station, [wireLength] metres round.
 *
 * A GPS mower (one with positional settings, `pos`) knows its [position]: at its [station] first,
 * then where it is carried, or at the next corner of its field (a 20 × 12 m pitch from the
 * station) each time it follows the border. Told to take a point (`pos.border.get`: the boundary's
 * corner 1 to 4, `pos.dock.get`: the quick return's point), it reports the seconds left
 * (`dat.pos.*.offset`) and after [takeSeconds] stores where it is (`coo`); the boundary is in use
 * (`en`) once its training ends (`get` 0) with its four corners taken.
 */
class MowerSimulator(
    val serial: String,
    val uuid: UUID,
    val v1: Boolean = false,
    val mac: String = "AA:BB:CC:DD:EE:FF",
    val zone: ZoneId = ZoneOffset.UTC,
    private val homeSeconds: Long = 5,
    private val wireLength: Int = 300,
    var clock: () -> Instant = { Instant.now() },
    station: Pair<Double, Double> = 45.0 to 9.0,
    private val takeSeconds: Long = 3,
) : MowerMessages {
    private val json = Json { ignoreUnknownKeys = true }

    /** What it is doing and its error, by their numbers on the wire (`ls`, `le`). */
    var state = STATE_HOME
        private set
    var error = NO_ERROR
        private set
    var locked = false
        private set
    /** Its battery's charge in percent (as seeded; it wears as the mower mows and charges at home), the firmware it runs and its one-time code. */
    var battery = 100
    var firmware = "3.30.0"
    var otp = "123456"
    private var goingHomeSince: Instant? = null
    private var blade = 0
    private var distance = 0
    var position = station
    private val field = listOf(0.0 to 0.0, 0.0 to 20.0, 12.0 to 20.0, 12.0 to 0.0).map { (north, east) ->
        station.first + north / METRES_PER_DEGREE to station.second + east / (METRES_PER_DEGREE * cos(Math.toRadians(station.first)))
    }
    private var corner = 0
    /** The points being taken (`border`, `dock`), with when each is stored. */
    private val taking = mutableMapOf<String, Instant>()
    private var wireSince: Instant? = null
    private var wireDistance = 0

    /** Its settings as it was sent them, key by key (`sc`, `rd`, `al`, `mz`, `modules`, ...). */
    val settings = mutableMapOf<String, JsonElement>(
        "sc" to if (v1) JsonObject(mapOf("enabled" to JsonPrimitive(1), "paused" to JsonPrimitive(0), "slots" to JsonArray(emptyList())))
        else JsonObject(mapOf("d" to JsonArray(List(7) { JsonArray(listOf(JsonPrimitive("00:00"), JsonPrimitive(0), JsonPrimitive(0))) }), "m" to JsonPrimitive(1), "p" to JsonPrimitive(0))),
        "rd" to JsonPrimitive(0),
        "al" to obj("en" to 0, "t" to 60),
        "modules" to JsonObject(emptyMap()),
    )

    /** What its accessory modules report of themselves (`dat.modules`), e.g. `{"EA":{"err":0}}`. */
    var modules = JsonObject(emptyMap())

    /** Every message it got, oldest first. */
    val received = mutableListOf<String>()

    /** Takes one message from the app (over MQTT or Bluetooth); answers with the status it is in after it. */
    @Synchronized
    override fun answer(message: String): List<String> {
        received += message
        val command = json.parseToJsonElement(message).jsonObject
        val cmd = command.getValue("cmd").jsonPrimitive.int
        advance()
        when (cmd) {
            PING -> Unit
            START, RESUME -> mow(GRASS_CUTTING)
            STOP, PAUSE_OVER_BORDER -> state = PAUSE
            HOME, SAFE_GO_HOME -> if (state == AREA_TRAINING) state = FOLLOW_BORDER_GOING_HOME else goHome()
            // The boundary's training comes as this command with positional settings: no drive.
            FOLLOW_BORDER -> if ("pos" !in command) {
                mow(FOLLOW_BORDER_STATE)
                corner = (corner + 1) % field.size
                position = field[corner]
            }
            LOCK -> locked = true
            UNLOCK -> locked = false
            BORDER_CUT -> mow(BORDER_CUT_STATE)
        }
        for ((key, value) in command) if (key !in HEADER) settings[key] = merge(settings[key], value)
        // A one-time schedule (V0 `sc.ots`: minutes `wtm`, border `bc`; V1 `sc.once`: `time`, `cfg.cut.b`) mows for its
        // time; with no time, the border alone is its border routine.
        val sc = command["sc"] as? JsonObject
        val once = (sc?.get("ots") ?: sc?.get("once")) as? JsonObject
        val cut = ((once?.get("cfg") as? JsonObject)?.get("cut") as? JsonObject)
        if (once != null) when {
            ((once["wtm"] ?: once["time"])?.jsonPrimitive?.intOrNull ?: 0) > 0 -> mow(GRASS_CUTTING)
            (once["bc"] ?: cut?.get("b"))?.jsonPrimitive?.intOrNull == 1 -> mow(BORDER_CUT_STATE)
        }
        (command["pos"] as? JsonObject)?.let { takePoints(it, training = cmd == FOLLOW_BORDER) }
        return listOf(status(cmd, command["id"]?.jsonPrimitive?.intOrNull, includeOtp = cmd == REQUEST_OTP).toString())
    }

    /** The status it would send now, with no command to echo. */
    @Synchronized
    fun status(): JsonObject = advance().let { status(PING, null, false) }

    private fun takePoints(pos: JsonObject, training: Boolean) {
        for (point in listOf("border", "dock")) {
            val get = (pos[point] as? JsonObject)?.get("get")?.jsonPrimitive?.intOrNull ?: continue
            if (get > 0) taking[point] = clock().plusSeconds(takeSeconds) else taking.remove(point)
        }
        val border = positional("border")?.takeIf { training } ?: return
        val corners = border["coo"] as? JsonArray
        if (border["get"]?.jsonPrimitive?.intOrNull == 0 && corners != null && corners.size == 4 && corners.none { it is JsonNull }) {
            setPositional("border", JsonObject(border + ("en" to JsonPrimitive(1))))
        }
    }

    private fun positional(point: String) = (settings["pos"] as? JsonObject)?.get(point) as? JsonObject

    private fun setPositional(point: String, value: JsonObject) {
        settings["pos"] = JsonObject((settings["pos"] as JsonObject) + (point to value))
    }

    /** A point whose time is up is stored where the mower is: the boundary's corner `get`, or the quick return's one point. */
    private fun storePoints() {
        val now = clock()
        for ((point, at) in taking.entries.toList()) {
            if (now.isBefore(at)) continue
            taking.remove(point)
            val settings = positional(point) ?: continue
            val here = JsonArray(listOf(JsonPrimitive(position.first), JsonPrimitive(position.second)))
            val coo = if (point == "dock") JsonArray(listOf(here)) else {
                val corners = (settings["coo"] as? JsonArray)?.toMutableList() ?: MutableList<JsonElement>(4) { JsonNull }
                while (corners.size < 4) corners += JsonNull
                corners[settings.getValue("get").jsonPrimitive.int - 1] = here
                JsonArray(corners)
            }
            setPositional(point, JsonObject(settings + ("coo" to coo)))
        }
    }

    /** Its user begins the zone training on the mower itself (no command of the app does): it leaves its station along the wire. */
    @Synchronized
    fun startZoneTraining() {
        state = AREA_TRAINING
        error = NO_ERROR
        wireSince = clock()
    }

    private fun mow(mowing: Int) {
        if (locked) { error = LOCKED_ERROR; return }
        state = mowing
        error = NO_ERROR
        goingHomeSince = null
        wireSince = null
    }

    private fun goHome() {
        state = GOING_HOME
        error = NO_ERROR
        goingHomeSince = clock()
    }

    /** Lets time pass: a mower going home gets there; one mowing wears its blade and battery. */
    private fun advance() {
        val since = goingHomeSince
        if (state == GOING_HOME && since != null && !clock().isBefore(since.plusSeconds(homeSeconds))) {
            state = STATE_HOME
            goingHomeSince = null
        }
        val onWire = wireSince
        wireDistance = if (onWire == null) 0 else minOf(wireLength.toLong(), Duration.between(onWire, clock()).seconds).toInt()
        if (onWire != null && wireDistance == wireLength) { state = STATE_HOME; wireSince = null; wireDistance = 0 }
        if (state == GRASS_CUTTING) { blade++; distance += 10; battery = maxOf(5, battery - 1) }
        if (state == STATE_HOME) battery = minOf(100, battery + 1)
        storePoints()
    }

    private fun status(cmd: Int, id: Int?, includeOtp: Boolean): JsonObject = buildJsonObject {
        val now = clock()
        put("cfg", JsonObject(buildMap {
            id?.let { put("id", JsonPrimitive(it)) }
            put("cmd", JsonPrimitive(cmd))
            put("lg", JsonPrimitive("en"))
            if (v1) {
                put("tz", JsonPrimitive(zone.id))
                put("cut", JsonObject(emptyMap()))
                put("tq", JsonPrimitive(0))
            } else {
                put("sn", JsonPrimitive(serial))
                put("tm", JsonPrimitive(DateTimeFormatter.ofPattern("HH:mm:ss").withZone(zone).format(now)))
                put("dt", JsonPrimitive(DateTimeFormatter.ofPattern("dd/MM/yyyy").withZone(zone).format(now)))
            }
            putAll(settings)
        }))
        put("dat", buildJsonObject {
            if (v1) {
                put("uuid", uuid.toString())
                put("tm", DateTimeFormatter.ISO_OFFSET_DATE_TIME.withZone(zone).format(now))
                put("conn", 0)
                put("act", 1)
                put("rain", obj("s" to 0, "cnt" to 0))
                put("sh", JsonObject(emptyMap()))
                put("sc", obj("slot" to 0))
            }
            put("mac", mac)
            put("fw", firmware)
            put("ls", state)
            put("le", error)
            put("bt", buildJsonObject {
                put("t", 25.0); put("v", 20.0); put("p", battery); put("nr", 0)
                put("c", if (state == STATE_HOME && battery < 100) 1 else 0)
            })
            put("st", obj("b" to blade, "d" to distance, "wt" to blade, "bl" to wireDistance))
            put("rsi", -60)
            put("lk", if (locked) 1 else 0)
            put("modules", modules)
            (settings["pos"] as? JsonObject)?.let { pos ->
                put("pos", JsonObject(pos.keys.filter { it != "multi" }.associateWith { point ->
                    val left = taking[point]?.let { (Duration.between(now, it).toMillis() + 999).coerceAtLeast(0) / 1000 } ?: 0
                    obj("offset" to left.toInt())
                }))
            }
        })
        if (includeOtp) put("otp", otp)
    }

    companion object {
        const val PING = 0
        const val START = 1
        const val STOP = 2
        const val HOME = 3
        const val FOLLOW_BORDER = 4
        const val LOCK = 5
        const val UNLOCK = 6
        const val PAUSE_OVER_BORDER = 8
        const val SAFE_GO_HOME = 9
        const val REQUEST_OTP = 100
        const val BORDER_CUT = 101
        const val RESUME = 102

        /** Its states (`ls`) and errors (`le`) as the app numbers them. */
        const val STATE_HOME = 1
        const val FOLLOW_BORDER_STATE = 4
        const val GRASS_CUTTING = 7
        const val GOING_HOME = 14
        const val FOLLOW_BORDER_GOING_HOME = 15
        const val AREA_TRAINING = 16
        const val BORDER_CUT_STATE = 17
        const val PAUSE = 20
        const val NO_ERROR = 0
        const val LOCKED_ERROR = 16

        private val HEADER = setOf("cmd", "sn", "uuid", "tm", "dt", "id")
        private const val METRES_PER_DEGREE = 111_320.0

        private fun obj(vararg entries: Pair<String, Int>) = JsonObject(entries.associate { it.first to JsonPrimitive(it.second) })

        /** A setting sent in part (an object) changes only the keys it names. */
        private fun merge(old: JsonElement?, new: JsonElement): JsonElement =
            if (old is JsonObject && new is JsonObject) JsonObject(old + new.mapValues { (k, v) -> merge(old[k], v) }) else new
    }
}
