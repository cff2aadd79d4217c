/*
 * Updates a mower's settings by sending an authenticated PUT to product-items/{serial} whose JSON
 * body holds only the values a caller set. Callers chain the setters, each of which stores one
 * nullable field and returns the same instance, then call execute. Execute reads all fields at
 * that moment through buildBody. A field that was never set stays null and is left out, so the
 * server receives a partial update. Only 200 and 204 count as success; other statuses become an
 * exception built from the response.
 */
package lanlator

import io.ktor.http.HttpStatusCode
import api.ApiClientImpl
import api.ApiService
import api.HttpException
import api.InvalidStateException
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.Json
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.client.request.setBody
import io.ktor.http.content.TextContent
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement

open class MowerSettingsRequest(client: ApiClientImpl, json: Json) :
    ApiService(client, json) {

    /**
     * Every setting starts null, meaning it is not sent. Subclasses can read these fields, but
     * only the setters here assign them, and since the setters take non-null values no field can
     * be cleared back to null.
     */
    protected var mower: Mower? = null
        private set
    protected var name: String? = null
        private set
    protected var latitude: Double? = null
        private set
    protected var longitude: Double? = null
        private set
    private var timezone: String? = null
    protected var lawnSize: Double? = null
        private set
    protected var lawnPerimeter: Double? = null
        private set
    protected var bladeHeightShift: Int? = null
        private set
    protected var firmwareAutoUpgrade: Boolean? = null
        private set
    protected var autoSchedule: Boolean? = null
        private set
    protected var autoScheduleSettings: AutoScheduleSettings? = null
        private set
    protected var pushNotifications: Boolean? = null
        private set
    protected var pushNotificationsLevel: Mower.PushNotificationsLevel? = null
        private set
    protected var improvement: Boolean? = null
        private set
    protected var diagnostic: Boolean? = null
        private set

    open suspend fun execute() {
        val request = client.createRequest()
        request.setRequireToken(true)

        // The mower is checked before the body is built, so a missing mower fails with
        // InvalidStateException even when other fields are set.
        val serialNumber = mower?.serialNumber
            ?: throw InvalidStateException("Missing Mower")

        val path = "product-items/${encode(serialNumber)}"
        val params = HttpRequestBuilder()
        // The body is serialized to a string and sent as TextContent with a JSON content type. No
        // Accept header is set on this request.
        params.setBody(TextContent(buildBody().toString(), ContentType.Application.Json))

        val response = request.putRequest(path, params)
        when (response.status) {
            HttpStatusCode.OK, HttpStatusCode.NoContent -> return
            else -> {
                val body = response.bodyAsText()
                throw HttpException.factory.create(response.status, response.headers, body, json)
            }
        }
    }

    /**
     * Setters return this so calls can be chained; calling one twice keeps only the last value.
     */
    fun setMower(mower: Mower): MowerSettingsRequest {
        this.mower = mower
        return this
    }

    fun setName(name: String): MowerSettingsRequest {
        this.name = name
        return this
    }

    fun setLatitude(latitude: Double): MowerSettingsRequest {
        this.latitude = latitude
        return this
    }

    fun setLongitude(longitude: Double): MowerSettingsRequest {
        this.longitude = longitude
        return this
    }

    fun setTimezone(timezone: String): MowerSettingsRequest {
        this.timezone = timezone
        return this
    }

    fun setLawnSize(lawnSize: Double): MowerSettingsRequest {
        this.lawnSize = lawnSize
        return this
    }

    fun setLawnPerimeter(lawnPerimeter: Double): MowerSettingsRequest {
        this.lawnPerimeter = lawnPerimeter
        return this
    }

    fun setBladeHeightShift(shift: Int): MowerSettingsRequest {
        this.bladeHeightShift = shift
        return this
    }

    fun setFirmwareAutoUpgrade(enabled: Boolean): MowerSettingsRequest {
        this.firmwareAutoUpgrade = enabled
        return this
    }

    fun setAutoSchedule(enabled: Boolean): MowerSettingsRequest {
        this.autoSchedule = enabled
        return this
    }

    fun setAutoScheduleSettings(settings: AutoScheduleSettings): MowerSettingsRequest {
        this.autoScheduleSettings = settings
        return this
    }

    fun setPushNotifications(enabled: Boolean): MowerSettingsRequest {
        this.pushNotifications = enabled
        return this
    }

    fun setPushNotificationsLevel(level: Mower.PushNotificationsLevel): MowerSettingsRequest {
        this.pushNotificationsLevel = level
        return this
    }

    fun setImprovement(enabled: Boolean): MowerSettingsRequest {
        this.improvement = enabled
        return this
    }

    fun setDiagnostic(enabled: Boolean): MowerSettingsRequest {
        this.diagnostic = enabled
        return this
    }

    // Only the fields that were set end up in the JSON body
    private fun buildBody(): JsonObject {
        // A LinkedHashMap keeps insertion order, so keys appear in the JSON in the order of the
        // lines below. For example, with only setName("Front") and setBladeHeightShift(2), the
        // body is {"name":"Front","blade_height_shift":2}; with nothing set it is {}.
        val map = LinkedHashMap<String, JsonElement>()

        name?.let { map["name"] = json.encodeToJsonElement(String.serializer(), it) }
        latitude?.let { map["latitude"] = json.encodeToJsonElement(Double.serializer(), it) }
        longitude?.let { map["longitude"] = json.encodeToJsonElement(Double.serializer(), it) }
        // Property names and JSON keys differ: timezone goes out as time_zone, and the other
        // multi-word fields also use snake_case keys.
        timezone?.let { map["time_zone"] = json.encodeToJsonElement(String.serializer(), it) }
        lawnSize?.let { map["lawn_size"] = json.encodeToJsonElement(Double.serializer(), it) }
        lawnPerimeter?.let { map["lawn_perimeter"] = json.encodeToJsonElement(Double.serializer(), it) }
        bladeHeightShift?.let { map["blade_height_shift"] = json.encodeToJsonElement(Int.serializer(), it) }
        firmwareAutoUpgrade?.let { map["firmware_auto_upgrade"] = json.encodeToJsonElement(Boolean.serializer(), it) }

        autoSchedule?.let { map["auto_schedule"] = json.encodeToJsonElement(Boolean.serializer(), it) }
        // The nested settings object is encoded with AutoScheduleSettings.serializer(), so its
        // inner JSON shape comes from that type.
        autoScheduleSettings?.let { map["auto_schedule_settings"] = json.encodeToJsonElement(AutoScheduleSettings.serializer(), it) }

        pushNotifications?.let { map["push_notifications"] = json.encodeToJsonElement(Boolean.serializer(), it) }
        // The level is encoded with PushNotificationsLevelSerializer, nested in
        // Mower.PushNotificationsLevel, so its JSON form depends on that serializer.
        pushNotificationsLevel?.let { map["push_notifications_level"] = json.encodeToJsonElement(Mower.PushNotificationsLevel.PushNotificationsLevelSerializer, it) }
        improvement?.let { map["improvement"] = json.encodeToJsonElement(Boolean.serializer(), it) }
        diagnostic?.let { map["diagnostic"] = json.encodeToJsonElement(Boolean.serializer(), it) }

        return JsonObject(map)
    }

    /**
     * This uses form-style encoding from java.net.URLEncoder, so a space becomes '+' and a slash
     * becomes %2F, keeping the serial in a single path segment.
     */
    private fun encode(value: String): String =
        java.net.URLEncoder.encode(value, "UTF-8")
}
