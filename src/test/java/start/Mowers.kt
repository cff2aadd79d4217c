package start

import android.content.Context
import java.net.InetAddress
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import standin.LocalBroker
import standin.mower.MowerSimulator
import standin.mower.MqttMowerLink
import standin.mower.WifiMower
import standin.mower.ble.MowerPeripheral
import standin.mower.ble.install

/**
 * The mowers that a seed of the cloud names, brought up for the start command: each is a
 * MowerSimulator on a mosquitto of its own (on a free port) through MqttMowerLink, and one reached
 * over Bluetooth (bluetooth_control or bluetooth_pairing among its capabilities) is on the phone's
 * air too, advertising as discoverable only while it waits to be paired; one that pairs over Wi-Fi
 * (a pairing_ capability) waits for its network as a WifiMower on the loopback address, where the
 * app's pairing settings point (the last such mower). A mower waits to be paired as its
 * `pairing_mode` says; with none, while it is on no account (over Bluetooth, one with
 * bluetooth_pairing); one not waiting answers no pairing. A seed's mower may give the
 * simulator its `modules` (what its accessory modules report), `settings` (what it was told before,
 * e.g. `{"modules":{"EA":{"h":40}}}`), its `otp` and `battery` (percent); it runs the record's firmware.
 */
class Mowers(private val context: Context) {
    private val running = mutableListOf<MowerSimulator>()
    private val printed = mutableMapOf<Any, Int>()
    private val waitingForWifi = mutableMapOf<String, WifiMower>()

    /** Brings up each mower of [seed]; returns the seed with each record's broker and topics filled in, and a last status where it has none. */
    fun bringUp(seed: JsonObject): JsonObject {
        val mowers = seed["mowers"]?.jsonArray ?: return seed
        return JsonObject(seed + ("mowers" to JsonArray(mowers.map { bringUpMower(it.jsonObject) })))
    }

    private fun bringUpMower(entry: JsonObject): JsonObject {
        val record = entry.getValue("record").jsonObject
        val serial = record.getValue("serial_number").jsonPrimitive.content
        val mac = (entry["mac"] ?: record["mac_address"])?.jsonPrimitive?.takeIf { it.isString }?.content ?: "AA:BB:CC:DD:EE:FF"
        val simulator = MowerSimulator(serial, UUID.fromString(record.getValue("uuid").jsonPrimitive.content), record["protocol"]?.jsonPrimitive?.intOrNull == 1, mac)
        entry["modules"]?.let { simulator.modules = it.jsonObject }
        record["firmware_version"]?.jsonPrimitive?.contentOrNull?.let { simulator.firmware = it }
        entry["otp"]?.jsonPrimitive?.contentOrNull?.let { simulator.otp = it }
        entry["battery"]?.jsonPrimitive?.intOrNull?.let { simulator.battery = it }
        entry["settings"]?.let { simulator.settings.putAll(it.jsonObject) }
        val broker = LocalBroker()
        Runtime.getRuntime().addShutdownHook(Thread { broker.close() })
        val topics = JsonObject(mapOf("command_in" to JsonPrimitive("mower/$serial/in"), "command_out" to JsonPrimitive("mower/$serial/out")))
        MqttMowerLink(simulator, "127.0.0.1", broker.port, "mower/$serial/in", "mower/$serial/out").start()
        val capabilities = record["capabilities"]?.jsonArray.orEmpty().map { it.jsonPrimitive.content }
        // Waiting to be paired: as its pairing_mode says, else while it is on no account (on Bluetooth, one that pairs over it).
        val pairingMode = entry["pairing_mode"]?.jsonPrimitive?.booleanOrNull
        val onAccount = entry["owner"]?.jsonPrimitive?.isString == true
        val waiting = pairingMode ?: !onAccount
        val bluetooth = "bluetooth_control" in capabilities || "bluetooth_pairing" in capabilities
        val discoverable = bluetooth && (pairingMode ?: (!onAccount && "bluetooth_pairing" in capabilities))
        if (bluetooth) MowerPeripheral(simulator, pairing = discoverable).install(context, mac, grantPermissions = false)
        val wifi = if (capabilities.any { it.startsWith("pairing_") }) WifiMower(mac, pairing = waiting).start() else null
        wifi?.let {
            waitingForWifi[serial] = it
            System.setProperty("mission.pairing.address", InetAddress.getLoopbackAddress().hostAddress!!)
            System.setProperty("mission.pairing.port", it.port.toString())
        }
        println("  mower $serial: on mosquitto at ${broker.endpoint}" + (if (bluetooth) ", on Bluetooth at $mac" + (if (discoverable) " (waiting to be paired)" else "") else "") +
            (wifi?.let { (if (waiting) ", waiting" else ", not waiting") + " for its Wi-Fi network on port ${it.port}" } ?: ""))
        running += simulator
        val status = JsonObject(mapOf("payload" to simulator.status(), "timestamp" to JsonPrimitive(TIME.format(Instant.now()))))
        return JsonObject(entry + mapOf(
            "record" to JsonObject(record + mapOf("mqtt_endpoint" to JsonPrimitive(broker.endpoint), "mqtt_topics" to topics)),
            "last_status" to (entry["last_status"] ?: status),
        ))
    }

    /** The running mower with serial number [serial]. */
    fun mower(serial: String) = running.first { it.serial == serial }

    /** Prints each message a mower got since the last call. */
    fun printReceived() {
        for ((serial, mower) in waitingForWifi) {
            mower.networks.drop(printed[mower] ?: 0).forEach { (ssid, password) -> println("  mower $serial joins Wi-Fi \"$ssid\" with password \"$password\"") }
            printed[mower] = mower.networks.size
        }
        for (mower in running) synchronized(mower) {
            mower.received.drop(printed[mower] ?: 0).forEach { println("  mower ${mower.serial} got: $it") }
            printed[mower] = mower.received.size
        }
    }

    private companion object {
        val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC)
    }
}
