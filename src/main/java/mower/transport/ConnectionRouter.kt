/*
 * Chooses MQTT or Bluetooth for each mower or head, opens a session on the chosen connection, and
 * turns that session's raw messages into typed responses. The chosen medium is kept in a
 * lock-guarded cache, so only the first lookup for a key works out a medium; cacheTransport and
 * storeAll can overwrite it, and removeItem drops it. Incoming strings are decoded with the shared
 * Json, stamped with the arrival time and the session's medium, and for mowers filtered to the
 * ones that mower owns. The request objects built here get this router and the Json, and send
 * their traffic through it.
 */
package mower.transport

import app.connection.Connection
import app.connection.ConnectionException
import app.connection.Session
import app.garden.calendar.LockedValue
import app.garden.calendar.instant
import app.garden.calendar.softAssert
import app.mower.request.ActivitySettingsRequest
import app.mower.request.AlarmRequest
import app.mower.request.AreaRequest
import app.mower.request.BoundaryRequest
import app.mower.request.ConfigurationRequest
import app.mower.request.GeofenceRequest
import app.mower.request.InfoRequest
import app.mower.request.RangeRequest
import app.mower.request.ResetRequest
import app.mower.request.ScheduleRequest
import app.mower.request.SchedulerModeRequest
import app.mower.request.SchedulerRequest
import app.mower.request.SnoozeRequest
import app.mower.request.StateRequest
import app.mower.request.StatusRequest
import app.mower.request.StatusRequest2
import app.mower.request.TimedToggleRequest
import app.mower.request.TimeoutRequest
import app.mower.request.ToggleRequest
import app.mower.request.ToggleRequest2
import app.mower.request.VersionRequest
import command.response.CommandResponse
import response.MowerResponse
import command.response.MowerStatusV0Response
import command.response.MowerStatusV1Response
import command.response.CommandResponse as Response
import app.mower2.ConnectivityChecker
import app.mower2.Head
import app.mower2.Mower
import app.mower2.MowerInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.collections.immutable.toImmutableMap

/**
 * Either connection may be null; that medium then counts as unavailable. The default scope is
 * cancelled by close, together with each connection's own scope.
 */
class ConnectionRouter(
    private val configuration: ConnectivityChecker,
    private val mqttTransport: Connection?,
    private val bluetoothTransport: Connection?,
    val json: Json,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
) : TransportRouter {

    /**
     * Maps a cache key to the medium chosen for it. Every read and write in this class happens
     * inside withLock, so concurrent routing calls never compute or replace an entry at the same
     * time.
     */
    private val transportCache = LockedValue(mutableMapOf<Any, CommunicationMedium>())

    /**
     * The whole lookup runs under the lock, so two callers asking for the same key get one result.
     * Once an entry exists it is returned as is, even if a connection's availability or
     * configuration changes later.
     */
    override suspend fun determineTransport(item: MowerInfo) = try {
        // The key is the item's schedule, so items that share a schedule also share one cached
        // medium.
        val key = item.schedule
        transportCache.withLock {
            transportCache.value.getOrPut(key) {
                // A medium counts as usable only if its connection object exists, the medium
                // supports this item and it is configured in the connectivity checker.
                val mqttUsable = CommunicationMedium.MQTT.let { medium ->
                    isTransportAvailable(medium)
                            && medium.supports(item)
                            && medium.isConfigured(configuration)
                }
                val bluetoothUsable = CommunicationMedium.BLUETOOTH.let { medium ->
                    isTransportAvailable(medium)
                            && medium.supports(item)
                            && medium.isConfigured(configuration)
                }
                // Bluetooth wins for online, inactive items; otherwise MQTT, then Bluetooth
                when {
                    // For example, if both media are usable, an online, inactive item gets
                    // BLUETOOTH, an online, active item gets MQTT, and an offline item gets MQTT.
                    // If only Bluetooth is usable, any item gets BLUETOOTH.
                    bluetoothUsable && item.isOnline && !item.isActive -> CommunicationMedium.BLUETOOTH
                    mqttUsable -> CommunicationMedium.MQTT
                    bluetoothUsable -> CommunicationMedium.BLUETOOTH
                    else -> throw UnsupportedOperationException("Item has unknown transport layer")
                }
            }
        }
    } catch (exception: UnsupportedOperationException) {
        // The throw leaves getOrPut before it stores anything, so NONE is never cached and the
        // next call works out the medium again.
        CommunicationMedium.NONE
    }


    /**
     * NONE has no connection behind it, so it always counts as available.
     */
    private fun isTransportAvailable(medium: CommunicationMedium): Boolean = when (medium) {
        CommunicationMedium.MQTT -> mqttTransport !== null
        CommunicationMedium.BLUETOOTH -> bluetoothTransport !== null
        CommunicationMedium.NONE -> true
    }

    /**
     * Overwrites any cached choice for the item's schedule. The checks run in order: an
     * unsupported medium throws UnsupportedOperationException, then a missing connection throws
     * IllegalArgumentException, and the cache is left unchanged in both cases.
     */
    override suspend fun cacheTransport(item: MowerInfo, medium: CommunicationMedium) =
        softAssert(medium.isConfigured(configuration)).let {
            if (!medium.supports(item)) throw UnsupportedOperationException()

            if (!isTransportAvailable(medium)) throw IllegalArgumentException()

            val key = item.schedule
            transportCache.withLock {
                transportCache.value[key] = medium
            }
        }

    /**
     * Resolves the session first and then builds the flow, so any failure to choose a transport
     * surfaces here and not during collection.
     */
    override suspend fun routeItem(item: MowerInfo): Flow<Any> {
        return selectTransport(item).let {
            resolveFlow(item, it)
        }
    }

    /**
     * Drops the session from both connections as well as the cached medium, so the next lookup for
     * this key starts fresh.
     */
    override suspend fun removeItem(key: Pair<*, *>) {
        mqttTransport?.removeSession(key)
        bluetoothTransport?.removeSession(key)
        transportCache.withLock {
            transportCache.value.remove(key)
        }
    }

    /**
     * Built while the lock is held, so the result reflects a single consistent state of the cache.
     */
    suspend fun getAllItems(): Map<Any, CommunicationMedium> {
        transportCache.withLock {
            return transportCache.value.toImmutableMap()
        }
    }

    /**
     * Replaces every entry at once; keys missing from the map are forgotten and will be worked out
     * again on their next lookup.
     */
    suspend fun storeAll(map: Map<Any, CommunicationMedium>) {
        transportCache.withLock {
            transportCache.value = map.toMutableMap()
        }
    }

    /**
     * determineTransport returns MQTT or BLUETOOTH only after it has checked that the matching
     * connection is non-null, which the !! assertions rely on. NONE throws before any session is
     * created.
     */
    suspend fun selectTransport(item: MowerInfo): Session =
        when (determineTransport(item)) {
            CommunicationMedium.MQTT -> mqttTransport!!

            CommunicationMedium.BLUETOOTH -> bluetoothTransport!!

            CommunicationMedium.NONE -> throw UnsupportedOperationException("Item does not have a transport layer")
        }.getOrCreateSession(item)

    /**
     * The collection runs in the session's scope, not the router's. Connection and security
     * failures during collection end the job quietly. If they happen while the session is being
     * selected, an already-completed Job is returned. An UnsupportedOperationException for NONE
     * reaches the caller.
     */
    override suspend fun startTransfer(
        item: MowerInfo,
        collector: FlowCollector<Any>
    ): Job = try {
        selectTransport(item).let { transport ->
            transport.scope.launch {
                try {
                    resolveFlow(item, transport).collect(collector)
                } catch (exception: ConnectionException) {
                } catch (exception: SecurityException) {
                }
            }
        }
    } catch (exception: SecurityException) {
        // The Job is completed immediately, so a caller that joins or checks it returns at once,
        // just as it would after an empty transfer.
        Job().apply { complete() }
    } catch (exception: ConnectionException) {
        Job().apply { complete() }
    }

    /**
     * This method and the five that follow each build a request bound to this router and the Json,
     * execute it immediately and return its result unchanged.
     */
    override suspend fun executeFetch(mower: Mower): Any? {
        return StateRequest(this, json, mower).execute()
    }

    override suspend fun executeRequest(mower: Mower): Any? {
        return StatusRequest(this, json, mower).execute()
    }

    override suspend fun executeSync(mower: Mower): Any? {
        return TimedToggleRequest(this, json, mower).execute()
    }

    override suspend fun executeDelete(mower: Mower): Any? {
        return TimeoutRequest(this, json, mower).execute()
    }

    override suspend fun processDeviceItem(mower: Mower): Any? {
        return ToggleRequest(this, json, mower).execute()
    }

    override suspend fun executeUpdate(mower: Mower): Any? {
        return ToggleRequest2(this, json, mower).execute()
    }

    /**
     * Unlike the execute methods above, this only builds the request; running it is left to the
     * caller.
     */
    override suspend fun createQueue(mower: Mower): VersionRequest =
        VersionRequest(this, json, mower)
    /**
     * Cancels the scopes of both connections before the router's own scope, which stops any work
     * launched in those scopes.
     */
    override suspend fun close() {
        mqttTransport?.scope?.cancel()
        bluetoothTransport?.scope?.cancel()
        scope.cancel()
    }

    /**
     * These factories build requests without running them; each one shares this router and Json.
     */
    override fun createDispatcher(mower: Mower): InfoRequest = InfoRequest(this, json, mower)
    override fun createSubscriber(mower: Mower): ActivitySettingsRequest = ActivitySettingsRequest(this, json, mower)
    override fun createReader(mower: Mower): AreaRequest = AreaRequest(this, json, mower)
    override fun createWriter(mower: Mower): StatusRequest2 = StatusRequest2(this, json, mower)
    override fun createProcessor(mower: Mower): AlarmRequest = AlarmRequest(this, json, mower)
    override fun createNotifier(mower: Mower): RangeRequest = RangeRequest(this, json, mower)
    override fun createObserver(mower: Mower): ResetRequest = ResetRequest(this, json, mower)
    override fun createChannel(mower: Mower): ScheduleRequest = ScheduleRequest(this, json, mower)
    override fun createAdapter(mower: Mower): SchedulerModeRequest = SchedulerModeRequest(this, json, mower)
    override fun createValidator(mower: Mower): SchedulerRequest = SchedulerRequest(this, json, mower)
    override fun createTracker(mower: Mower): SnoozeRequest = SnoozeRequest(this, json, mower)
    override fun createSession(mower: Mower): ConfigurationRequest = ConfigurationRequest(this, json, mower)
    override fun createDeviceMapper(mower: Mower): BoundaryRequest = BoundaryRequest(this, json, mower)
    override fun createBatchMapper(mower: Mower): GeofenceRequest = GeofenceRequest(this, json, mower)

    /**
     * Resolves the appropriate flow based on the item type.
     *
     * @param item the item to resolve
     * @param session the transport session to use
     * @return a flow of processed responses
     */
    private suspend fun resolveFlow(item: MowerInfo, session: Session): Flow<Any> = when (item) {
        is Mower -> resolveDeviceFlow(item, session)
        is Head -> resolveRelayFlow(item, session)
    }

    /**
     * Resolves flow for a head; undecodable messages end the flow silently.
     *
     * @param item the head to monitor
     * @param session the transport session
     * @return flow of processed responses for the head
     */
    private suspend fun resolveRelayFlow(item: Head, session: Session): Flow<Any> =
        session.items().map { raw ->
            val response = json.decodeFromString(item.responseSerializer(), raw as String)
                    as CommandResponse
            // Stamped after decoding, so the time marks when this message was processed, and the
            // medium tells consumers which link delivered it.
            response.receivedAt = instant()
            response.medium = session.medium
            response
        }.catch { cause -> if (cause !is SerializationException) throw cause }

    /**
     * Resolves flow for individual items (Mower).
     *
     * @param mower the mower to monitor
     * @param session the transport session
     * @return flow of processed responses for the individual item
     */
    private suspend fun resolveDeviceFlow(mower: Mower, session: Session): Flow<Any> =
        session.items().map { raw ->
            val response = json.decodeFromString(mower.schedulerType, raw as String)
                    as MowerResponse
            // A non-string message fails the cast with an exception that is not a
            // SerializationException, so the catch below rethrows it to the collector. A decoding
            // error ends the flow without an error.
            response.receivedAt = instant()
            response.medium = session.medium
            response
        }.catch { cause -> if (cause !is SerializationException) throw cause }
            .filter { isFilterMatch(mower, it) }

    /**
     * Determines if the response matches the filter criteria for the item.
     *
     * @param mower the mower to filter for
     * @param response the response to check
     * @return true if the response matches the filter criteria
     */
    private fun isFilterMatch(mower: Mower, response: Response): Boolean = when (response) {
        // For example, a V0 status with a null serial number matches every mower, one with serial
        // "A" matches only the mower named "A", and a V1 status matches when its uuid equals the
        // mower's id. Any other response is dropped.
        !is MowerResponse -> false
        is MowerStatusV0Response -> response.config.serialNumber == null || response.config.serialNumber == mower.name
        is MowerStatusV1Response -> response.data.uuid == mower.id
        else -> false
    }

}
