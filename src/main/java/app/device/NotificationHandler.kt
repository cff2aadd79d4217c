/*
 * Keeps one SessionManager and a queue of notification payloads stored as JSON in the config
 * storage. handleMessage checks and converts each incoming payload. It stores the payload when the
 * session is held elsewhere or not started, and hands it to parseMessage when the session exists
 * and reports busy. instanceMutex guards the session and queueMutex guards the stored queue;
 * reading the queue also deletes the stored copy. flushQueue takes instanceMutex and keeps it
 * until shutdown releases it, and shutdown then launches processQueue to replay the queued
 * payloads into the session.
 */
package app.device

import android.content.Context
import android.util.Log
import app.garden.calendar.defaultJson
import app.mower2.ApiConfig
import app.mower2.AppInfo
import app.mower2.BaseMowerException
import app.mower2.DeviceConfiguration
import app.mower2.DeviceInfo
import app.mower2.RobotState
import app.mower2.SemanticVersion
import app.mower2.SessionManager
import app.mower2.SystemConfig
import app.network.DelimitedParser
import app.network.ModuleProvider
import app.network.SocketProvider
import app.network.SocketReader
import app.network.WifiPasswordProvider
import app.preferences.PreferenceStore
import app.preferences.SharedPreferencesStorage
import app.status.state.MowerState
import app.cache2.InstantSerializer
import app.cache2.UuidSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.serializer
import api.ClientIoException
import api.HttpException
import ble.gatt.BleManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.InetAddress
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.SerializationException

/**
 * Storage key for the queued notifications; loadQueue deletes it on every read and
 * queueNotification writes it back.
 */
const val kNotificationQueueKey = "notifications_queue"

/**
 * Queue shape: the key is (notification type, device UUID) and the value is (event time, full
 * payload), so at most one entry exists per type and device.
 */
typealias NotificationQueueType = Map<Pair<String, UUID>, Pair<Instant, Map<String, String>>>

/** How the queue is kept in the config storage (JSON, its keys as structured map keys). */
private val notificationQueueSerializer = MapSerializer(
    PairSerializer(String.serializer(), UuidSerializer),
    PairSerializer(InstantSerializer, MapSerializer(String.serializer(), String.serializer())),
)

/**
 * The configs and both storages are passed unchanged into each SessionManager.Builder;
 * configStorage also holds the notification queue and the demo-mode flag.
 */
class NotificationHandler(
    private val context: Context,
    private val serverConfig: ApiConfig.ServerConfig,
    private val clientConfig: ApiConfig.ClientConfig,
    private val app: AppInfo,
    private val device: DeviceInfo,
    private val configStorage: SharedPreferencesStorage,
    private val cacheStorage: PreferenceStore,
    private val configuration: DeviceConfiguration = DeviceConfiguration(),
    mowerState: MowerState? = null
) {
    // Held while the session is started, read, stopped or given a notification, and from
    // flushQueue until shutdown.
    private val instanceMutex = Mutex()
    // Set only by startInstance and cleared by closeInstance or a failed start; null means no
    // session is running.
    var instance: SessionManager? = null
        private set
    // Serializes every read-modify-write of the stored queue so two queueNotification calls can't
    // overwrite each other's result.
    private val queueMutex = Mutex()

    // Payloads without an mqtt entry are dropped rather than queued.
    private suspend fun queueNotification(type: String, uuid: UUID, timestamp: Instant, payload: Map<String, String>) {
        queueMutex.withLock {
            val savedStatusMqtt = payload["mqtt"]
            if (savedStatusMqtt == null) {
                Log.d(this::class.simpleName, "Skip queuing notification without MQTT status: $payload")
                return
            }

            Log.d(this::class.simpleName, "Queue notification: $payload")
            // loadQueue removes the stored copy, so the map is rebuilt and written back below; a
            // stored queue that can't be decoded starts over as empty.
            val queue = loadQueue()?.toMutableMap() ?: mutableMapOf()
            val key = type to uuid
            // Keep only the newest notification per type and device
            val existing = queue[key]?.first
            // Example: with an entry at 100 s already stored, a payload at 50 s or at 100 s is
            // ignored and one at 120 s replaces it.
            if (existing == null || existing.isBefore(timestamp)) {
                queue[key] = timestamp to payload
            }
            val content = defaultJson.encodeToString(notificationQueueSerializer, queue)
            configStorage.put(kNotificationQueueKey, content)
        }
    }

    // Runs only under instanceMutex, through initInstance; a running session is returned
    // unchanged.
    private suspend fun startInstance(): SessionManager {
        instance?.let {
            Log.w(this::class.java.name, "Starting existing weed instance")
            return it
        }
        try {
            // Demo mode goes through buildInstance; otherwise the built session is refreshed with
            // refreshAll before it is stored.
            val savedInstance = if (isDemoMode()) buildInstance() else createBuilder().build().apply { refreshAll() }
            instance = savedInstance
            return savedInstance

        } catch (e: Throwable) {
            Log.w(this::class.java.name, "Starting exception", e)
            // A failed start leaves no half-built session behind, and the error still reaches the
            // caller.
            instance = null
            throw e
        }
    }

    // Builds through initialize with a callback that always throws InvalidStateException, then
    // refreshes everything.
    private suspend fun buildInstance() = createBuilder().initialize { _ ->
        throw InvalidStateException()
    }.apply {
        refreshAll()
    }

    // Returns null both when nothing is stored and when the stored JSON can't be decoded; either
    // way the finally block deletes the stored queue, so callers must hold queueMutex and write
    // back what they keep.
    private suspend fun loadQueue(): NotificationQueueType? {
        return configStorage.get(kNotificationQueueKey)?.let {
            try {
                defaultJson.decodeFromString(notificationQueueSerializer, it)
            } catch (ignore: SerializationException) {
                null
            } finally {
                configStorage.remove(kNotificationQueueKey)
            }
        }
    }

    // Discards the stored queue under queueMutex and returns whatever configStorage.remove
    // returns.
    suspend fun readQueueItem() = queueMutex.withLock {
        configStorage.remove(kNotificationQueueKey)
    }

    // Demo mode is on only when the stored flag is exactly the string true; a missing flag reads
    // as false.
    private suspend fun isDemoMode() = configStorage.get("demo_mode_flag", "false") == "true"

    // Each call makes a new builder; the providers in SystemConfig are passed as lambdas, while
    // BleManager.create runs at once for every builder.
    private fun createBuilder(): SessionManager.Builder {
        return SessionManager.Builder()
            .configuration(configuration)
            .serverConfig(serverConfig)
            .clientConfig(clientConfig)
            .options(
                SystemConfig(
                    { WifiPasswordProvider(context) },
                    { ModuleProvider(context) },
                    {
                        SocketProvider(
                            SocketReader(3000, InetAddress.getByName("0.0.0.0"), 56728),
                            DelimitedParser("#")
                        )
                    },
                    BleManager.create(context)
                )
            )
            .appInfo(app)
            .deviceInfo(device)
            .storage(configStorage)
            .secureStorage(cacheStorage)
    }

    // Holding instanceMutex keeps two concurrent starts from each building a session.
    suspend fun initInstance(): SessionManager {
        return instanceMutex.withLock {
            startInstance()
        }
    }

    // Must follow flushQueue: it releases the lock flushQueue kept, then starts processQueue in
    // the session's own scope so the replay can take instanceMutex itself. With no session, only
    // the unlock happens.
    suspend fun shutdown() {
        instance?.clearCaches()
        // Releases the lock taken by flushQueue()
        instanceMutex.unlock()
        instance?.scope?.launch {
            processQueue()
        }
    }

    // Waits for any holder of instanceMutex, then throws IllegalStateException if no session is
    // running.
    suspend fun getInitializedInstance(): SessionManager {
        return instanceMutex.withLock {
            instance ?: error("Instance not initialized")
        }
    }

    suspend fun stopInstance() = instanceMutex.withLock {
        closeInstance()
    }

    // The caller must hold instanceMutex; caches are reset before the reference is dropped.
    private suspend fun closeInstance() {
        val currentInstance = instance
        if (currentInstance == null) {
            Log.w(this::class.java.name, "Closing missing weed instance")
            return
        }

        currentInstance.resetCaches()
        instance = null
    }

    // Returns null when type, uuid or timestamp is missing, when uuid is not a valid UUID, or when
    // timestamp is not a whole number; the timestamp counts seconds since the epoch, so 90 becomes
    // 90 s after it.
    suspend fun handleMessage(payload: Map<String, String>): DeviceNotification? {
        val type = payload["type"] ?: return null
        val uuid = payload["uuid"] ?: return null
        val uuidValue = try {
            UUID.fromString(uuid)
        } catch (e: IllegalArgumentException) {
            Log.w(this::class.simpleName, "Failure in parsing notification: $payload", e)
            return null
        }
        val timestampValue = payload["timestamp"] ?: return null
        val timeValue = Instant.ofEpochSecond(timestampValue.toLongOrNull() ?: return null)

        // The instance is busy elsewhere, keep the notification for later processing
        if (!instanceMutex.tryLock()) {
            // tryLock does not wait, so a message that arrives while another call holds the
            // session is saved and still turned into a notification.
            queueNotification(type, uuidValue, timeValue, payload)
            return parseNotification(type, uuidValue, timeValue, payload)
        } else try {
            // From here the lock is held, and the finally block releases it on every exit,
            // including the early return null.
            val currentInstance = instance

            when {
                // No session yet: store the payload for a later processQueue.
                currentInstance == null -> queueNotification(type, uuidValue, timeValue, payload)
                // A running session takes the payload only when isBusy is true; otherwise
                // handleMessage returns no notification at all.
                currentInstance.isBusy() -> {
                    Log.d(this::class.simpleName, "Processing notification: $payload")
                    currentInstance.parseMessage(payload)
                }

                else -> return null
            }
        } catch (e: BaseMowerException) {
            Log.w(this::class.simpleName, "Failure in retrieving notification's item: $payload", e)
        } catch (e: IllegalArgumentException) {
            Log.w(this::class.simpleName, "Failure in parsing notification: $payload", e)
            FirebaseCrashlytics.getInstance().log("Remote Message: $payload")
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (ignore: HttpException) {
        } catch (ignore: ClientIoException) {
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops; the other exceptions are logged or
            // dropped, and the notification is still built below.
            throw e
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        } finally {
            instanceMutex.unlock()
        }

        return parseNotification(type, uuidValue, timeValue, payload)
    }

    // Needs device_name and event, where event is itself JSON for NotificationRawPayload. Returns
    // null when either field is missing, when decoding fails (SerializationException is an
    // IllegalArgumentException and is swallowed), or when the event type lacks the field it needs.
    private fun parseNotification(
        deviceType: String,
        deviceUuid: UUID,
        timestamp: Instant,
        payload: Map<String, String>
    ): DeviceNotification? {
        try {
            val deviceName = payload["device_name"] ?: return null
            val event = payload["event"] ?: return null
            val remoteNotification = defaultJson.decodeFromString(NotificationRawPayload.serializer(), event)

            return when (remoteNotification.type) {
                NotificationEventType.STATUS -> run {
                    // A state string that matches no RobotState serialName gives null rather than
                    // an error.
                    val state = RobotState.entries.firstOrNull { it.serialName == remoteNotification.state }
                    state?.let {
                        NotificationStatus(deviceType, deviceUuid, deviceName, timestamp, it)
                    }
                }

                NotificationEventType.LOCKED -> remoteNotification.locked?.let {
                    NotificationLocked(deviceType, deviceUuid, deviceName, timestamp, it)
                }

                NotificationEventType.STOLEN -> NotificationStolen(
                    deviceType,
                    deviceUuid,
                    deviceName,
                    timestamp
                )

                // If SemanticVersion.parse throws, an IllegalArgumentException gives null
                // silently, and any other error is recorded before null is returned.
                NotificationEventType.FIRMWARE_UPGRADED -> remoteNotification.version?.let {
                    NotificationFirmwareUpgraded(
                        deviceType,
                        deviceUuid,
                        deviceName, timestamp, SemanticVersion.parse(it)
                    )
                }
            }
        } catch (ignore: IllegalArgumentException) {
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return null
    }

    // Takes instanceMutex without releasing it and refreshes the session; other locking calls wait
    // until shutdown unlocks it, and handleMessage queues in the meantime.
    suspend fun flushQueue() {
        // The lock stays held until shutdown() releases it
        instanceMutex.lock()
        instance?.refresh()
    }

    // Reads and deletes the stored queue, then hands each payload to the session only if the
    // session is busy; when it isn't, the entries read are not written back.
    suspend fun processQueue() {
        run {
            val queue = queueMutex.withLock { this.loadQueue() } ?: return
            // Waits for instanceMutex, which is why shutdown unlocks before launching this.
            val currentInstance = this.getInitializedInstance()

            if (!currentInstance.isBusy()) return

            // Entries are replayed in the map's iteration order; a payload that fails is logged or
            // dropped, and the loop goes on with the next one.
            queue.forEach { (_, value) ->

                val payload = value.second
                try {
                    Log.d(this::class.simpleName, "Processing notification: $payload")
                    currentInstance.parseMessage(payload)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: BaseMowerException) {
                    Log.w(this::class.simpleName, "Failure in retrieving notification's item: $payload", e)
                } catch (e: IllegalArgumentException) {
                    Log.w(this::class.simpleName, "Failure in parsing notification: $payload", e)
                    FirebaseCrashlytics.getInstance().log("Remote Message: $payload")
                    FirebaseCrashlytics.getInstance().recordException(e)
                } catch (ignore: HttpException) {
                } catch (ignore: ClientIoException) {
                } catch (e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }
}
