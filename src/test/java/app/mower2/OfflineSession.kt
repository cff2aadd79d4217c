package app.mower2

import api.ApiClient
import app.connection.Connection
import app.connection.Session
import app.garden.calendar.LockedValue
import app.garden.calendar.defaultJson
import app.storage.CacheStore
import app.storage.Storage
import app.storage.SerializedStorage
import app.cache2.Either
import common.Protocol
import common.Topics
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.serialization.builtins.ListSerializer
import mower.transport.CommunicationMedium
import mower.transport.ConnectionRouter
import standin.mower.MowerSimulator

/**
 * A session with no cloud: its mower is the stand-in [simulator], reached through the app's own
 * ConnectionRouter over an in-memory link, and the mower models come from the cache ([product]).
 */
class OfflineSession(val simulator: MowerSimulator, product: lanlator.Product) : AutoCloseable {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val channel = object : Session {
        // The last answer is kept for a reader that starts listening just after the command went.
        private val answers = MutableSharedFlow<String>(replay = 1, extraBufferCapacity = 8)
        override val scope = this@OfflineSession.scope
        override val medium = CommunicationMedium.MQTT
        override suspend fun send(message: String) = simulator.answer(message).forEach { answers.emit(it) }
        override suspend fun items(): Flow<String> = answers
    }
    private val link = object : Connection {
        override val scope = this@OfflineSession.scope
        override suspend fun removeSession(key: Pair<*, *>) = Unit
        override suspend fun getOrCreateSession(item: MowerInfo): Session = channel
    }
    val router = ConnectionRouter(DeviceConfiguration(), link, null, defaultJson, scope)
    private val cache = CacheStore(MemoryStorage())
    private val device = DeviceInfo(device = "test", model = "test", product = "test", system = DeviceInfo.Platform.TEST, systemVersion = "1")
    private val client = ApiConfig.ClientConfig(UUID.randomUUID(), emptySet(), "app://signed-in", "app://signed-out", "KR")
    private val app = AppInfo("1.0", 1, "test")
    lateinit var session: SessionManager

    init {
        session = SessionManager(
            configuration = DeviceConfiguration(),
            refresh = { router },
            fetchDeviceByName = { error("no device list offline") },
            applyToEntry = { mower, response, accept -> session.applyStatus(mower, response, accept) },
            headState = LockedValue(null),
            headsState = LockedValue(null),
            connector = ApiClient.Builder().setInfo(app).setConfig(client).setClientInfo(device)
                .setEndpoint("http://127.0.0.1:9").setIdentityEndpoint("http://127.0.0.1:9")
                .setIdentityApiEndpoint("http://127.0.0.1:9").setAppEndpoint("http://127.0.0.1:9").build(),
            scope = scope,
            app = app,
            device = device,
            clientConfig = client,
            configStore = SerializedStorage(MemoryStorage()),
            cacheStore = cache,
            draftFlow = LockedValue(mutableMapOf()),
            pendingFlow = LockedValue(mutableMapOf()),
            options = null,
        )
        kotlinx.coroutines.runBlocking {
            cache.put("cache.products", listOf(weed.Product(product, true, Instant.now())), ListSerializer(weed.Product.serializer()))
        }
    }

    /** The simulator as the app knows it: product [productId], with [capabilities] (FeatureFlag keys). */
    fun mower(productId: Int, vararg capabilities: String): Mower =
        simulatedMower(simulator, productId, setOf(*capabilities)).also {
            it.handle(session)
            // The session finds the mower in its list, which an offline session has from the cache.
            kotlinx.coroutines.runBlocking { MowerCache(cache).saveLanlator(listOf(Triple(it, null, null))) }
        }

    /** The status [mower] answers a status request with, as the mower model reads it. */
    suspend fun status(mower: Mower): MowerStatus2 =
        MowerStatus2(router.createObserver(mower).execute() as command.response.MowerStatusResponse, false, Instant.now())
            .apply { this.mower = mower; handle(session) }

    override fun close() = scope.cancel()
}

/** [simulator] as the cloud lists it: reached at [broker] on [topics], with [capabilities] and MQTT. */
fun simulatedMower(simulator: MowerSimulator, productId: Int, capabilities: Set<String>, broker: String = "local", topics: Topics = Topics("out", "in")) = Mower(
    lanlator.Mower(
        id = 1, productId = productId, userId = 1, uuid = simulator.uuid, serialNumber = simulator.serial,
        macAddress = simulator.mac, name = "Lawn", setupLocation = null, firmwareVersion = Either.left("3.30.0"),
        firmwareAutoUpgrade = false, pushNotifications = false,
        pushNotificationsLevel = lanlator.Mower.PushNotificationsLevel.entries.first(), timezone = "UTC",
        protocol = if (simulator.v1) Protocol.V1 else Protocol.V0, capabilities = capabilities + FeatureFlag.MQTT.key,
        iot = true, mqtt = true, registeredAt = null, broker = broker, topics = topics,
        improvement = false, diagnostic = false, createdAt = Instant.now(), updatedAt = Instant.now(),
    ),
    false,
    Instant.now(),
)

/** Keys and values in memory, as the app's storage keeps them. */
private class MemoryStorage : Storage {
    private val values = java.util.concurrent.ConcurrentHashMap<String, String>()
    override suspend fun getString(key: String, defaultValue: String?) = values[key] ?: defaultValue
    override suspend fun putString(key: String, value: String) { values[key] = value }
    override suspend fun remove(key: String) { values.remove(key) }
    override suspend fun clear() = values.clear()
}
