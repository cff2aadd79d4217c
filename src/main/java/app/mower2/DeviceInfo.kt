/*
 * Describes the running device for serialization: device, model, product, platform and its
 * version. The time zone, locale and the two id retrievers stay out of the serialized form. Each
 * id comes from its suspend retriever on first request and is then kept in a lock-guarded cache,
 * so concurrent callers share one value. With the random-UUID default, each instance gets its own
 * device id, and the cache keeps that id stable for the instance.
 */
package app.mower2

import app.garden.calendar.EnumSerializer
import app.garden.calendar.LockedValue
import app.garden.calendar.SerialNamed
import app.garden.calendar.valueNames
import java.time.ZoneId
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The system property is written under the key systemName.
 */
@Serializable
@SerialName("com.positecgroup.weed.DeviceInfo")
data class DeviceInfo(
    @Transient
    private val deviceIdRetriever: suspend () -> UUID = { UUID.randomUUID() },
    @Transient
    private val installationIdRetriever: suspend () -> String = { "" },
    val device: String,
    val model: String,
    val product: String,
    @Transient
    val timeZone: ZoneId = TimeZone.getDefault().toZoneId(),
    @Transient
    val locale: Locale = Locale.getDefault(),
    @SerialName("systemName")
    val system: Platform,
    val systemVersion: String,
) {
    // Empty until the first loadDeviceId call fills it. It is excluded from serialization, so a
    // decoded instance starts empty again.
    @Transient
    private val deviceIdCache = LockedValue<UUID>(null)
    @Transient
    private val installationIdCache = LockedValue<String>(null)

    /** Returns the cached device id, asking the retriever only while none is cached. */
    suspend fun loadDeviceId(): UUID = deviceIdCache.withLock {
        (deviceIdCache.value ?: deviceIdRetriever()).also { deviceIdCache.value = it }
    }

    /** Returns the cached installation id, asking the retriever only while none is cached. */
    suspend fun loadInstallationId(): String = installationIdCache.withLock {
        (installationIdCache.value ?: installationIdRetriever()).also { installationIdCache.value = it }
    }

    // Encoded through PlatformSerializer rather than by constant name.
    @Serializable(with = Platform.PlatformSerializer::class)
    enum    class Platform(override val serialName: String, val platform: String): SerialNamed {
        TEST("tests", "tests"), ANDROID("android","android"), IOS("iOS", "ios");

        object PlatformSerializer : EnumSerializer<Platform>(
            "System", Platform.entries, Platform.entries.valueNames()
        )
    }
}
