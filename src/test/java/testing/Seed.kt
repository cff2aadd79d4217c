package testing

import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.robolectric.RuntimeEnvironment
import standin.cloud.CloudServer
import standin.mower.MowerSimulator
import start.Mowers

/** An account that has accepted the terms and answered the marketing and profiling consents, so the start goes on past them. */
fun CloudServer.addAnsweredAccount(email: String, password: String, name: String) =
    addAccount(email, password, name = name).apply {
        profile = JsonObject(profile + ("consents" to JsonObject(profile.getValue("consents").jsonObject + mapOf("marketing" to JsonPrimitive(false), "profiling" to JsonPrimitive(false)))))
    }

/** The cloud's record of [simulator] as mower [id], reached over MQTT at [brokerEndpoint] on the topics of [serial]. */
fun mowerRecord(id: Int, serial: String, simulator: MowerSimulator, brokerEndpoint: String, capabilities: String = "\"mqtt\"") =
    Json.parseToJsonElement("""{"id":$id,"product_id":7,"user_id":1,"uuid":"${simulator.uuid}",
        "serial_number":"$serial","mac_address":"${simulator.mac}","name":"Lawn","setup_location":null,
        "firmware_version":"3.30.0","firmware_auto_upgrade":true,"push_notifications":true,
        "push_notifications_level":"warning","time_zone":"Europe/London","protocol":0,"capabilities":[$capabilities],
        "iot_registered":true,"mqtt_registered":true,"registered_at":null,"improvement":false,"diagnostic":false,
        "mqtt_endpoint":"$brokerEndpoint","mqtt_topics":{"command_in":"mower/$serial/in","command_out":"mower/$serial/out"},
        "created_at":"2024-01-01 10:00:00","updated_at":"2024-01-01 10:00:00"}""").jsonObject

/** The start command's accounts and mowers (scripts/cloud.json). */
private fun scriptsSeed() = Json.parseToJsonElement(File("scripts/cloud.json").readText()).jsonObject

fun CloudServer.seedFromScripts() = seed(scriptsSeed())

/**
 * [email]'s mowers of the start command's seed brought up as it brings them up (start.Mowers: each on a mosquitto of its
 * own), the cloud told where they answer.
 */
fun CloudServer.bringUpMowersOf(email: String) {
    val own = scriptsSeed().getValue("mowers").jsonArray.filter { it.jsonObject["owner"]?.jsonPrimitive?.content == email }
    seed(Mowers(RuntimeEnvironment.getApplication()).bringUp(JsonObject(mapOf("mowers" to JsonArray(own)))))
}

/** Starts the stand-in and points the app's server addresses at it, as the start command does. */
fun CloudServer.startForTheApp() {
    start()
    System.setProperty("mission.cloud.url", url)
}

fun CloudServer.stopForTheApp() {
    System.clearProperty("mission.cloud.url")
    stop()
}
