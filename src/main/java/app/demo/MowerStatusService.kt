/*
 * Simulates a mower transport: each command or request reads the mower's cached status from the
 * CacheStore, rewrites it in memory and hands it back as if the mower had answered. Every path
 * goes through loadStatus, which applies a per-command transform, stamps time, date and timestamp,
 * emits the result on that mower's session flow and returns it after a fixed delay. Sessions live
 * in a lock-guarded map from session key to a child coroutine scope and a shared flow.
 * observeStatus creates sessions on demand and collects in them, while closeSession and reset
 * cancel them. Zone training is the only status data written to storage between calls:
 * startZoneTraining records a start distance and time, and refreshZoneTraining derives progress
 * from them until the boundary limit is reached.
 */
package app.demo

import app.cache2.InstantIsoSerializer
import app.garden.calendar.LockedValue
import app.garden.calendar.instant
import app.mower.autolock.AutoLock
import app.mower.geofence.GeofenceSettings
import app.mower.pin.PinSettings
import app.mower.positional.PositionalSettings
import app.mower.positional.PositionalStatus
import app.mower.request.AutoLockRequest
import app.mower.request.DisplayRequest
import app.mower.request.GeofenceRequest
import app.mower.request.LockRequest
import app.mower.request.OneTimeScheduleRequest
import app.mower.request.PauseRequest
import app.mower.request.PinRequest
import app.mower.request.PositionalRequest
import app.mower.request.RainDelayRequest
import app.mower.request.RefreshRequest
import app.mower.request.SchedulerModeRequest
import app.mower.request.SchedulerRequest
import app.mower.request.TimeLimitsRequest
import app.mower.request.TimingRequest
import app.mower.request.ZonesRequest
import app.mower.status.MowerError
import app.mower.status.MowerMode
import app.mower.timelimits.TimeLimits
import app.mower2.ConnectivityChecker
import app.mower2.Mower
import app.mower2.MowerInfo
import app.mower2.StatusStorage
import app.scheduler.OneTimeScheduler
import app.scheduler.Scheduler
import command.response.MowerStatusV0Response
import app.storage.CacheStore
import mower.transport.CommunicationMedium
import app.transport.RequestContext
import mower.transport.TransportRouter
import java.time.Duration
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * The scope defaults to a SupervisorJob on the main dispatcher. It is the parent of every session
 * scope, so cancelling it in reset ends all session coroutines. configuration and json are used
 * only to build the shared requestContext.
 */
class MowerStatusService(
    private val configuration: ConnectivityChecker,
    json: Json,
    private val storage: CacheStore,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
) : TransportRouter {

    /**
     * One context is shared by every request object built below, and its json is also passed
     * separately to each request constructor.
     */
    private val requestContext = RequestContext(configuration, null, null, json)

    /**
     * Maps a session key to the scope that observers run in and the flow that loadStatus emits to.
     * Every read and write goes through withLock, because observeStatus, closeSession, reset and
     * loadStatus may run concurrently.
     */
    private val sessionCache =
        LockedValue(mutableMapOf<Pair<*, *>, Pair<CoroutineScope, MutableSharedFlow<MowerStatusV0Response>>>())

    /**
     * Recomputes the boundary length while a border training run is in progress, using the start
     * values stored by startZoneTraining. Outside training, or with no stored start time, the
     * status passes through unchanged apart from the stamps added by loadStatus.
     */
    override suspend fun refreshZoneTraining(mower: Mower): MowerStatusV0Response {
        return loadStatus(mower) { status ->
            val product = mower.fetchProduct()
            // These start as the stored values, and only the training branch below overrides them.
            var mode = status.data.mode
            var lastError = status.data.lastError
            var distance = status.data.statistics.boundaryLength
            if (status.data.mode == MowerMode.FOLLOW_BORDER_AREA_TRAINING) {
                // The start time is written only by startZoneTraining, under the same
                // serial-number prefix. If it is absent, the status is left as it is.
                val snapshot = storage.get("cache.demo.lanlator.${mower.serialNumber}.zone_training.start_time", InstantIsoSerializer)
                if (snapshot != null) {
                    // checkNotNull throws IllegalStateException if a start time exists without its
                    // start distance. Both keys are written together in startZoneTraining and
                    // removed together below.
                    val section =
                        checkNotNull(storage.get("cache.demo.lanlator.${mower.serialNumber}.zone_training.start_distance", Int.serializer()))
                    // Distance covered since training started, from elapsed seconds and the product's speed
                    val safeDistance =
                        kotlin.math.rint(kotlin.math.max(0L, (instant().toEpochMilli() - snapshot.toEpochMilli()) / 1000) * product.speed).toInt()
                    // boundaryLimit caps the distance added, not the total, and the non-null
                    // assertion throws if the status has no limit. Example: start 100 and 25.4 s
                    // elapsed give 25 whole seconds; at speed 0.4 that is rint(10.0) = 10, so with
                    // a limit of 50 the length becomes 110.
                    val width = status.data.statistics.boundaryLimit!!
                    if (safeDistance <= width) {
                        distance = section + safeDistance
                    } else {
                        // Past the limit, e.g. 200 s at 0.4 = 80 > 50, the length is pinned at 100
                        // + 50 = 150 and training ends with the mower shown at home with no error.
                        distance = section + width
                        mode = MowerMode.HOME
                        lastError = MowerError.NO_ERROR
                        // Clearing both keys ends the run, so later refreshes no longer adjust the
                        // stored status.
                        storage.remove("cache.demo.lanlator.${mower.serialNumber}.zone_training.start_distance")
                        storage.remove("cache.demo.lanlator.${mower.serialNumber}.zone_training.start_time")
                    }
                }
            }
            status.copy(
                data = status.data.copy(
                    mode = mode,
                    lastError = lastError,
                    statistics = status.data.statistics.copy(boundaryLength = distance),
                ),
            )
        }
    }

    /**
     * Cancelling the session scope stops every collector that observeStatus launched in it, and an
     * unknown key is ignored. Removing the entry lets the next getSessionState build a fresh scope
     * and flow.
     */
    override suspend fun closeSession(key: Pair<*, *>) {
        sessionCache.withLock {
            sessionCache.value[key]?.also { session ->
                session.first.cancel()
                sessionCache.value.remove(key)
            }
        }
    }

    /**
     * Records the current boundary length and time as the baseline that refreshZoneTraining
     * measures from, then reports the mower in border training. Starting again overwrites the
     * baseline.
     */
    override suspend fun startZoneTraining(mower: Mower): MowerStatusV0Response {
        return loadStatus(mower) { status ->
            val prefix = "cache.demo.lanlator.${mower.serialNumber}.zone_training."
            storage.put("${prefix}start_distance", status.data.statistics.boundaryLength, Int.serializer())
            storage.put("${prefix}start_time", instant(), InstantIsoSerializer)
            status.copy(
                data = status.data.copy(
                    mode = MowerMode.FOLLOW_BORDER_AREA_TRAINING,
                    lastError = MowerError.NO_ERROR,
                ),
            )
        }
    }

    /**
     * The request's isEnabled and interval replace the auto-lock settings only when the status
     * already has them. A mower without auto-lock is returned unchanged.
     */
    override fun createAutoLockRequest(mower: Mower): AutoLockRequest {
        return object : AutoLockRequest(requestContext, requestContext.json, mower) {
            override suspend fun execute(): MowerStatusV0Response {
                return loadStatus(mower) { status ->
                    val autoLock = status.config.autoLock
                    if (autoLock == null) {
                        status
                    } else {
                        status.copy(config = status.config.copy(autoLock = AutoLock(isEnabled, interval)))
                    }
                }
            }
        }
    }

    /**
     * The lock flag is always applied. Auto-lock is replaced only if the status has it and the
     * request supplies both the enabled flag and the interval; otherwise the current auto-lock is
     * kept.
     */
    override fun createLockRequest(mower: Mower): LockRequest {
        return object : LockRequest(requestContext, requestContext.json, mower) {
            override suspend fun execute(): MowerStatusV0Response {
                return loadStatus(mower) { status ->
                    val autoLock = status.config.autoLock
                    val updatedAutoLock =
                        if (autoLock != null && autoLockEnabled != null && autoLockInterval != null) {
                            AutoLock(autoLockEnabled ?: false, autoLockInterval ?: 30)
                        } else {
                            autoLock
                        }
                    val data = status.data.copy(locked = locked)
                    status.copy(
                        config = status.config.copy(autoLock = updatedAutoLock),
                        data = data,
                    )
                }
            }
        }
    }

    /**
     * Sets the mode straight to HOME, not GOING_HOME, and clears the last error.
     */
    override suspend fun returnHome(mower: Mower): MowerStatusV0Response {
        return loadStatus(mower) { status ->
            status.copy(data = status.data.copy(mode = MowerMode.HOME, lastError = MowerError.NO_ERROR))
        }
    }

    /**
     * Stopping produces exactly the same status as returning home.
     */
    override suspend fun stopMowing(mower: Mower): MowerStatusV0Response = returnHome(mower)

    /**
     * Timing is updated only if both the data and the config modules list it. In that case a null
     * timing on the request throws through the non-null assertion.
     */
    override fun createTimingRequest(mower: Mower): TimingRequest {
        return object : TimingRequest(requestContext, requestContext.json, mower) {
            override suspend fun execute(): MowerStatusV0Response {
                return loadStatus(mower) { status ->
                    if (status.data.modules.timing == null || status.config.modules.timing == null) {
                        status
                    } else {
                        status.copy(
                            config = status.config.copy(
                                modules = status.config.modules.copy(timing = timing!!),
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * Replaces the zones, zone order and multi-zone flag wholesale with the request's values, and
     * also puts the mower at home with no error.
     */
    override fun createZonesRequest(mower: Mower): ZonesRequest {
        return object : ZonesRequest(requestContext, requestContext.json, mower) {
            override suspend fun execute(): MowerStatusV0Response {
                return loadStatus(mower) { status ->
                    val data = status.data.copy(mode = MowerMode.HOME, lastError = MowerError.NO_ERROR)
                    status.copy(
                        config = status.config.copy(
                            zones = zones,
                            zoneOrder = zoneOrder,
                            multiZoneEnabled = multiZoneEnabled,
                        ),
                        data = data,
                    )
                }
            }
        }
    }

    /**
     * This is a partial update: a null maximum or minimum keeps the current value, so maximum 120
     * with minimum null keeps the old minimum. Nothing changes if either module entry is missing.
     */
    override fun createTimeLimitsRequest(mower: Mower): TimeLimitsRequest {
        return object : TimeLimitsRequest(requestContext, requestContext.json, mower) {
            override suspend fun execute(): MowerStatusV0Response {
                return loadStatus(mower) { status ->
                    val timeLimits = status.config.modules.timeLimits
                    if (status.data.modules.timeLimits == null || timeLimits == null) {
                        status
                    } else {
                        val max = maximum
                        val min = minimum
                        status.copy(
                            config = status.config.copy(
                                modules = status.config.modules.copy(
                                    timeLimits = TimeLimits(
                                        max ?: timeLimits.maximum,
                                        min ?: timeLimits.minimum,
                                    ),
                                ),
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * The rain delay is copied over without any module check.
     */
    override fun createRainDelayRequest(mower: Mower): RainDelayRequest {
        return object : RainDelayRequest(requestContext, requestContext.json, mower) {
            override suspend fun execute(): MowerStatusV0Response {
                return loadStatus(mower) { status ->
                    status.copy(config = status.config.copy(rainDelay = rainDelay))
                }
            }
        }
    }

    /**
     * Only the enabled flag is carried into PinSettings. The non-null assertion throws if the
     * module exists but the request has no flag.
     */
    override fun createPinRequest(mower: Mower): PinRequest {
        return object : PinRequest(requestContext, requestContext.json, mower) {
            override suspend fun execute(): MowerStatusV0Response {
                return loadStatus(mower) { status ->
                    if (status.data.modules.pin == null || status.config.modules.pin == null) {
                        status
                    } else {
                        status.copy(
                            config = status.config.copy(
                                modules = status.config.modules.copy(pin = PinSettings(enabled!!)),
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs only when both module entries exist. Disabling stores settings with no area, so any
     * previous area is dropped.
     */
    override fun createGeofenceRequest(mower: Mower): GeofenceRequest {
        return object : GeofenceRequest(requestContext, requestContext.json, mower) {
            override suspend fun execute(): MowerStatusV0Response {
                return loadStatus(mower) { status ->
                    if (status.data.modules.geofence == null || status.config.modules.geofence == null) {
                        status
                    } else {
                        // This is asserted first, so a null flag throws before the area is built.
                        val isEnabled = enabled!!
                        val area = if (enabled == true) GeofenceSettings.Area(location, radius) else null
                        status.copy(
                            config = status.config.copy(
                                modules = status.config.modules.copy(geofence = GeofenceSettings(isEnabled, area)),
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * Needs progress and tracking on both the data and the config side; if any of them is missing,
     * the status is returned unchanged. Null request fields keep the current tracking values.
     */
    override fun createPositionalRequest(mower: Mower): PositionalRequest {
        return object : PositionalRequest(requestContext, requestContext.json, mower) {
            override suspend fun execute(): MowerStatusV0Response {
                return loadStatus(mower) { status ->
                    val positionalStatus = status.data.positional
                    val progress = positionalStatus?.progress
                    val positional = status.config.positional
                    val tracking = positional?.tracking
                    if (positionalStatus == null || progress == null || positional == null || tracking == null) {
                        return@loadStatus status
                    }
                    // Any accepted tracking change resets the reported progress to 0.
                    val data = status.data.copy(
                        positional = positionalStatus.copy(progress = PositionalStatus.Progress(0)),
                    )
                    status.copy(
                        config = status.config.copy(
                            positional = positional.copy(
                                tracking = PositionalSettings.Tracking(
                                    enabled ?: tracking.enabled,
                                    precision ?: tracking.precision,
                                    zones ?: tracking.zones,
                                    interval ?: tracking.interval,
                                ),
                            ),
                        ),
                        data = data,
                    )
                }
            }
        }
    }

    /**
     * Only touches a config whose positional display already exists. In that case the request's
     * enabled flag must be non-null.
     */
    override fun createDisplayRequest(mower: Mower): DisplayRequest {
        return object : DisplayRequest(requestContext, requestContext.json, mower) {
            override suspend fun execute(): MowerStatusV0Response {
                return loadStatus(mower) { status ->
                    val positional = status.config.positional
                    if (positional?.display == null) {
                        status
                    } else {
                        status.copy(
                            config = status.config.copy(
                                positional = positional.copy(display = PositionalSettings.Display(enabled!!)),
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * Starts cutting at once and stores the request's schedule as the one-time scheduler. A null
     * schedule throws IllegalStateException, and a schedule of another type throws
     * ClassCastException.
     */
    override fun createOneTimeScheduleRequest(mower: Mower): OneTimeScheduleRequest {
        return object : OneTimeScheduleRequest(requestContext, requestContext.json, mower) {
            override suspend fun execute(): MowerStatusV0Response {
                return loadStatus(mower) { status ->
                    val data = status.data.copy(mode = MowerMode.GRASS_CUTTING, lastError = MowerError.NO_ERROR)
                    val oneTimeScheduler = checkNotNull(schedule) as OneTimeScheduler
                    status.copy(
                        config = status.config.copy(
                            scheduler = status.config.scheduler.copy(oneTimeScheduler = oneTimeScheduler),
                        ),
                        data = data,
                    )
                }
            }
        }
    }

    /**
     * With returnHome set, the mower is sent home only when the change stops mowing: the scheduler
     * is disabled or the pause is positive. Example: enabled null and a 30-minute pause give
     * GOING_HOME, keep the scheduler mode and store pauseMinutes 30.
     */
    override fun createSchedulerModeRequest(mower: Mower): SchedulerModeRequest {
        return object : SchedulerModeRequest(requestContext, requestContext.json, mower) {
            override suspend fun execute(): MowerStatusV0Response {
                return loadStatus(mower) { status ->
                    val goingHome = returnHome &&
                        (enabled == false || (pauseDuration ?: Duration.ZERO) > Duration.ZERO)
                    val mode = if (goingHome) MowerMode.GOING_HOME else status.data.mode
                    val lastError = if (goingHome) MowerError.NO_ERROR else status.data.lastError
                    val data = status.data.copy(mode = mode, lastError = lastError)
                    // A null enabled flag keeps the current scheduler mode code.
                    val schedulerMode = when (enabled) {
                        true -> Scheduler.Mode.ENABLED.code
                        false -> Scheduler.Mode.DISABLED.code
                        null -> status.config.scheduler.mode
                    }
                    // pauseMinutes is always overwritten: a null pause clears it, and toMinutes
                    // truncates, so 90 seconds is stored as 1.
                    val duration = pauseDuration
                    status.copy(
                        config = status.config.copy(
                            scheduler = status.config.scheduler.copy(
                                mode = schedulerMode,
                                pauseMinutes = duration?.toMinutes()?.toInt(),
                            ),
                        ),
                        data = data,
                    )
                }
            }
        }
    }

    /**
     * Here, with returnHome set, the mower goes home when the request's schedule is active or has
     * a positive pause.
     */
    override fun createSchedulerRequest(mower: Mower): SchedulerRequest {
        return object : SchedulerRequest(requestContext, requestContext.json, mower) {
            override suspend fun execute(): MowerStatusV0Response {
                return loadStatus(mower) { status ->
                    val goingHome = returnHome &&
                        (schedule?.isActive == true || (schedule?.pauseMinutes ?: 0) > 0)
                    val mode = if (goingHome) MowerMode.GOING_HOME else status.data.mode
                    val lastError = if (goingHome) MowerError.NO_ERROR else status.data.lastError
                    val data = status.data.copy(mode = mode, lastError = lastError)
                    // The whole scheduler config is replaced. A null schedule, or one that is not
                    // a Scheduler, throws IllegalStateException before anything is published.
                    val scheduler = checkNotNull(schedule as? Scheduler)
                    status.copy(
                        config = status.config.copy(scheduler = scheduler),
                        data = data,
                    )
                }
            }
        }
    }

    /**
     * The identity transform republishes the cached status with a fresh time, date and timestamp.
     */
    override fun createRefreshRequest(mower: Mower): RefreshRequest {
        return object : RefreshRequest(requestContext, requestContext.json, mower) {
            override suspend fun execute(): MowerStatusV0Response {
                return loadStatus(mower) { status -> status }
            }
        }
    }

    /**
     * startMowing and resumeMowing produce the same status: cutting with no error.
     */
    override suspend fun startMowing(mower: Mower): MowerStatusV0Response {
        return loadStatus(mower) { status ->
            status.copy(data = status.data.copy(mode = MowerMode.GRASS_CUTTING, lastError = MowerError.NO_ERROR))
        }
    }

    override suspend fun resumeMowing(mower: Mower): MowerStatusV0Response {
        return loadStatus(mower) { status ->
            status.copy(data = status.data.copy(mode = MowerMode.GRASS_CUTTING, lastError = MowerError.NO_ERROR))
        }
    }

    /**
     * Pausing sets PAUSE with no error and leaves the scheduler config as it is.
     */
    override suspend fun createPauseRequest(mower: Mower): PauseRequest {
        return object : PauseRequest(requestContext, requestContext.json, mower) {
            override suspend fun execute(): MowerStatusV0Response {
                return loadStatus(mower) { status ->
                    status.copy(data = status.data.copy(mode = MowerMode.PAUSE, lastError = MowerError.NO_ERROR))
                }
            }
        }
    }

    /**
     * Reads the cached status of [mower], applies [transform], stamps the current time and date,
     * publishes the result to the mower's session flow and returns it after a short delay.
     */
    private suspend fun loadStatus(
        mower: Mower,
        transform: suspend (MowerStatusV0Response) -> MowerStatusV0Response,
    ): MowerStatusV0Response {
        // Every call starts from this stored record, not from the previous result. The transformed
        // status is emitted and returned but not written back here. A missing record surfaces to
        // callers as a TimeoutException.
        val record = storage.get("cache.lanlator.${mower.serialNumber}.status", StatusStorage.Cached.serializer())
            ?.record ?: throw TimeoutException()
        val updated = transform(record)
        // The time is formatted in the mower's own zone, e.g. 14:05:09. Time and date are stored
        // as strings in the config, while timestamp keeps the Instant.
        val time = DateTimeFormatter.ofPattern("HH:mm:ss").withZone(mower.zoneId).format(instant())
        val date = DateTimeFormatter.ofPattern("dd/MM/yyyy").withZone(mower.zoneId).format(instant())
        val copy = updated.copy(
            config = updated.config.copy(
                time = time,
                date = date,
            ),
            timestamp = instant(),
        )
        // Only the flow lookup happens under the lock. The flow has no replay and a one-slot
        // buffer that drops the oldest value, so emit does not suspend. With no collector, or no
        // session yet, the update is not kept for later observers.
        val sessionKey = mower.sessionKey
        sessionCache.withLock {
            sessionCache.value[sessionKey]
        }?.second?.emit(copy)
        // The delay comes after emitting, so observers receive the update before the caller's
        // result returns.
        delay(UPDATE_DELAY_MS)
        return copy
    }

    /**
     * Always reports MQTT, and setCommunicationMedium below ignores any requested change.
     */
    override suspend fun getCommunicationMedium(info: MowerInfo): CommunicationMedium = CommunicationMedium.MQTT

    override suspend fun setCommunicationMedium(info: MowerInfo, medium: CommunicationMedium) {}

    /**
     * Clearing the map drops all sessions. Cancelling the root scope then cancels every session
     * scope, because each one has a SupervisorJob parented to it.
     */
    override suspend fun reset() {
        sessionCache.withLock {
            sessionCache.value.clear()
        }
        scope.cancel()
    }

    /**
     * The returned Job stops only this observer, while closeSession or reset stop every observer
     * of the session.
     */
    override suspend fun observeStatus(info: MowerInfo, collector: FlowCollector<MowerStatusV0Response>): Job {
        val state = getSessionState(info)
        // Collection runs until this job or its session scope is cancelled.
        return state.first.launch {
            state.second.collect(collector)
        }
    }

    /** Returns the session scope and status flow of [info], creating them on first use. */
    private suspend fun getSessionState(
        info: MowerInfo,
    ): Pair<CoroutineScope, MutableSharedFlow<MowerStatusV0Response>> {
        // getOrPut under the lock yields exactly one scope and flow per key, even when several
        // callers race.
        val key = info.sessionKey
        return sessionCache.withLock {
            sessionCache.value.getOrPut(key) {
                // The SupervisorJob keeps one failed collector from cancelling the others in the
                // same session, while staying a child of the service scope.
                Pair(
                    CoroutineScope(SupervisorJob(scope.coroutineContext.job) + Dispatchers.Main),
                    MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST),
                )
            }
        }
    }

    companion object {
        // Delay applied before each simulated status update is returned
        private var UPDATE_DELAY_MS = 1000L
    }
}
