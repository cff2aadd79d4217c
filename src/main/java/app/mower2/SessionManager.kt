package app.mower2

import api.ApiClient
import app.auth.Auth
import app.auth.AuthPayload
import app.auth.Consents
import app.auth.Token
import app.device2.DeviceSessionManager
import app.demo.DemoRepository
import app.maps.Layers
import app.maps.Coverage as MapCoverage
import app.status.state.MowerState
import app.cache2.CacheStateFlow
import app.cache2.CachedListStore
import app.cache2.RemoteLoader
import app.garden.calendar.instant
import app.garden.calendar.map
import app.garden.calendar.defaultJson
import app.heads.HeadProduct
import app.maps.WeedMap
import app.mqtt.MqttEndpointRouter
import app.mower.request.ActivitySettingsRequest
import app.mower.request.BoundaryRequest
import app.mower.request.ScheduleRequest
import app.mower.request.TimedToggleRequest
import app.mower.request.TimeoutRequest
import app.mower.request.ToggleRequest
import app.mower.request.ToggleRequest2
import app.digitalfence.DigitalFenceConfig
import app.preferences.PreferenceStore
import app.preferences.SharedPreferencesStorage
import app.session.SessionSnapshot
import app.storage.CacheStore
import app.storage.SerializedStorage
import appinfo.Info
import app.garden.calendar.LockedValue
import common.Protocol
import java.net.URI
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import mower.transport.ConnectionRouter
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import command.response.CommandResponse
import command.response.HeadStatusResponse
import command.response.MowerStatusResponse
import command.response.MowerStatusV0Response
import command.response.MowerStatusV1Response
import lanlator.ApiStatistic
import pairing2.DeviceSetup
import pairing2.WifiConfigurator
import response.OperationResponse
import router.MessageRouter
import state.RefreshableState
import weed.Dealer
import weed.DealerToken
import weed.Product

class SessionManager(
    val configuration: DeviceConfiguration,
    internal val refresh: suspend () -> MessageRouter,
    private val fetchDeviceByName: suspend (String) -> RefreshableState<MowerInfo>,
    internal val applyToEntry: suspend (Mower, OperationResponse, suspend (MowerStatus2?) -> Boolean) -> MowerStatus2,
    private val headState: LockedValue<RefreshableState<*>?>,
    private val headsState: LockedValue<RefreshableState<List<Pair<Head, HeadStatusResponse?>>?>?>,
    /** The cloud API, signed in while [isBusy]. */
    val connector: ApiClient,
    /** Work that outlives a caller (token registration, cache refreshes) runs here. */
    val scope: CoroutineScope,
    private val app: AppInfo,
    private val device: DeviceInfo,
    private val clientConfig: ApiConfig.ClientConfig,
    private val configStore: SerializedStorage,
    private val cacheStore: CacheStore,
    private val draftFlow: LockedValue<MutableMap<String, StatusState>>,
    private val pendingFlow: LockedValue<MutableMap<String, StatusState>>,
    private val options: SystemConfig?,
) {
    private val user = LockedValue<CacheStateFlow<User>?>(null)
    private val lanlator = LockedValue<CacheStateFlow<List<Triple<Mower, MowerStatusResponse?, CacheMatch?>>>?>(null)
    private val heads = LockedValue<CacheStateFlow<List<Pair<Head, HeadStatusResponse?>>>?>(null)
    private val lists = LockedValue(mutableMapOf<String, CacheStateFlow<*>>())

    /** Values the app keeps across runs (a boundary training in progress, ...), by key. */
    val primaryCache = ConfigCache(configStore)

    /** Whether a user is signed in. */
    fun isBusy(): Boolean = connector.isSessionActive()

    /** Whether this session lives in the cache only (demo mode). */
    fun isEnabled(): Boolean = connector is DemoRepository

    /** Asks the app API whether this app version must be upgraded. */
    suspend fun loadSettings(): Info = connector.analyticsApi().setAppInfo(app).setDeviceInfo(device).run()

    /** Registers this device for push notifications with the given token (null: none yet). */
    suspend fun setToken(token: String?) {
        connector.scheduleApi().setAppInfo(app).setDeviceInfo(device)
            .apply { token?.let(::setToken) }
            .execute()
    }

    /** Whether the identity service knows an account with this e-mail address. */
    suspend fun lookupAccount(email: String): Boolean = connector.accountApi().setEmail(email).checkEmail()

    /** The signed-in user, from the cache when there is one, refreshed from the API. */
    suspend fun fetchUserCached(): CacheStateFlow<User> = user.withLock {
        user.value ?: CacheStateFlow.collectAndStore(this, cacheStore.entry("cache.user", User.serializer())) {
            LoadUserCache(this).runWith()
        }.also { user.value = it }
    }

    /** The user's mowers, each with its last status and cellular position, cached, refreshed from the API. */
    private suspend fun lanlatorState() = lanlator.withLock {
        lanlator.value ?: CacheStateFlow.collectAndStore(this, MowerCache(cacheStore)) {
            applyZones()
        }.also { state ->
            lanlator.value = state
            headState.withLock { headState.value = refreshable(state) }
        }
    }

    /** The user's mowers, from the cache when there is one, refreshed from the API. */
    suspend fun observeList(): FlowAdapter<List<Mower>> = lanlatorState().let { state ->
        FlowAdapter(state.map { list -> list.map { it.first.apply { handle(this@SessionManager) } } }, state)
    }

    /** The user's heads, from the cache when there is one, refreshed from the API. */
    suspend fun observeLanlator(): FlowAdapter<List<Head>> = headsListState().let { state ->
        FlowAdapter(state.map { list -> list.map { it.first.apply { handle(this@SessionManager) } } }, state)
    }

    private suspend fun headsListState() = heads.withLock {
        heads.value ?: CacheStateFlow.collectAndStore(
            this,
            CachedListStore(cacheStore, "cache.heads", { "cache.heads.%s".format(first.name) }, HeadEntrySerializer),
        ) { applySlots() }.also { state ->
            heads.value = state
            headsState.withLock { headsState.value = refreshable(state) }
        }
    }

    /** The mower with this id, as its entry in the list; a refresh reloads the list. */
    suspend fun fetchByUuid(uuid: UUID): RefreshableState<Mower> = observeList().let { list ->
        val state = list.map { mowers -> mowers.firstOrNull { it.id == uuid } ?: throw MowerIoException() }
        state.value
        refreshable(state, list)
    }

    /** The head with this id, as its entry in the list; a refresh reloads the list. */
    suspend fun fetchDeviceById(uuid: UUID): RefreshableState<Head> = observeLanlator().let { list ->
        val state = list.map { items -> items.firstOrNull { it.id == uuid } ?: throw MowerIoException() }
        state.value
        refreshableHead(state, refreshable(list, list))
    }

    /** The mower or head of this serial number, as its entry in the list. */
    private suspend fun deviceState(name: String): RefreshableState<MowerInfo> {
        val mowers = observeList()
        val state: StateFlow<MowerInfo> = if (mowers.value.any { it.name == name }) {
            mowers.map { list -> list.first { it.name == name } }
        } else {
            observeLanlator().map { list -> list.firstOrNull { it.name == name } ?: throw MowerIoException() }
        }
        state.value
        return refreshable(state, mowers)
    }

    /** A fresh sign-in attempt (state and PKCE verifier) for the browser or for an e-mailed code. */
    fun buildCallbackUri(step: AuthStep): AuthPayload = connector.buildLoginUrl(clientConfig.returnUrl)

    /** Has the identity service e-mail a one-time sign-in link for [payload] to [email]. */
    suspend fun verifyOtp(payload: AuthPayload, email: String) {
        connector.mapApi().setPayload(payload).setEmail(email).requestOneTimeToken()
    }

    /** Signs in with the code the sign-in redirect [uri] carries for [payload]. */
    suspend fun fetchFromUri(payload: AuthPayload, uri: URI) {
        connector.updateSession(connector.ruleApi().setPayload(payload).setCallback(uri).retrieveToken())
    }

    /** Signs out: the token is revoked, the session and the cached user data are dropped. */
    suspend fun refresh2() {
        try {
            connector.registerAccount()
        } finally {
            connector.refreshSession()
            resetCaches()
        }
    }

    /** Ends the signed-in user's session: the token is revoked in the cloud. */
    suspend fun clearSession() {
        connector.registerAccount()
    }

    /** Drops the session and the cached data of a user that is gone (e.g. whose account was deleted). */
    suspend fun checkAndRefresh() {
        connector.refreshSession()
        resetCaches()
    }

    /** Reloads the session token kept from a previous run, so a signed-in user stays signed in. */
    suspend fun refreshAll() {
        configStore.get("config.token", Token.serializer())?.let { connector.updateSession(it) }
    }

    // region The user's account

    /** Changes the user's password. */
    suspend fun setKeyValue(currentPassword: String, newPassword: String) {
        connector.alertApi().withOldPassword(currentPassword).withNewPassword(newPassword).execute()
    }

    /** Changes the user's consents, then reloads the user. */
    suspend fun saveSettings(consents: Consents) {
        connector.zoneApi().setConsents(consents).execute()
        fetchUserCached().fetch()
    }

    /** Changes the user's e-mail address, then reloads the user. */
    suspend fun loadZone(email: String) {
        connector.zoneApi().setEmail(email).execute()
        fetchUserCached().fetch()
    }

    /** Changes the user's name, then reloads the user. */
    suspend fun updateZoneName(name: String, surname: String) {
        connector.zoneApi().setName(name).setSurname(surname).execute()
        fetchUserCached().fetch()
    }

    /** The user's dealer, null when none has access. */
    suspend fun loadUser(): Dealer? = connector.refreshToken()?.let { Dealer(it) }?.also { it.handle(this) }

    /** A token a dealer can take access to the user's mowers with. */
    suspend fun loadProfile(): DealerToken = DealerToken(connector.loadDevices()).also { it.handle(this) }

    /** Takes the dealer's access away. */
    suspend fun refreshSession2() {
        connector.clearSession()
    }

    // endregion

    // region Catalogues: products, head products, base stations, maps

    private suspend fun <T> cachedList(key: String, serializer: KSerializer<T>, load: suspend () -> List<T>): CacheStateFlow<List<T>> =
        lists.withLock {
            @Suppress("UNCHECKED_CAST")
            (lists.value[key] as CacheStateFlow<List<T>>?)
                ?: CacheStateFlow.collectAndStore(this, cacheStore.entry(key, ListSerializer(serializer))) { load() }
                    .also { lists.value[key] = it }
        }

    /** The mower models, cached, refreshed from the API. */
    suspend fun loadProducts(): CacheStateFlow<List<Product>> =
        cachedList("cache.products", Product.serializer()) { connector.fetchProducts().map { Product(it, false, instant()) } }

    /** The mower model with this product id. */
    suspend fun findByValue(productId: Int): Product = loadProducts().let { products ->
        products.value.firstOrNull { it.level == productId }
            ?: products.apply { fetch() }.value.firstOrNull { it.level == productId }
            ?: throw MowerIoException()
    }

    /** The head models, cached, refreshed from the API. */
    suspend fun fetchVisibleHeadProducts(): CacheStateFlow<List<HeadProduct>> =
        cachedList("cache.head_products", HeadProduct.serializer()) { connector.changePassword() }

    /** The head model with this id, null when there is none. */
    suspend fun findHeadProductById(id: Int): HeadProduct? = fetchVisibleHeadProducts().value.firstOrNull { it.id == id }

    /** The base stations, cached, refreshed from the API. */
    suspend fun loadBaseStations(): CacheStateFlow<List<BaseStation>> =
        cachedList("cache.base_stations", BaseStation.serializer()) {
            connector.registerDevice().map { BaseStation(it, false, instant()) }
        }

    /** The user's lawn maps, cached, refreshed from the API. */
    suspend fun loadMaps(): CacheStateFlow<List<MapPlot>> =
        cachedList("cache.maps", MapPlot.serializer()) {
            connector.profileApi().fetchMaps().map { MapPlot(it, false, instant()) }
        }

    /** A map's details (layers, schedule), cached; a refresh loads them again when the map changed. */
    suspend fun fetchDetails(map: MapPlot): CacheStateFlow<MapDetails> {
        val key = "cache.maps.%s.details".format(map.value.id)
        val store = cacheStore.entry(key, MapDetails.serializer())
        return lists.withLock {
            @Suppress("UNCHECKED_CAST")
            (lists.value[key] as CacheStateFlow<MapDetails>?)
                ?: CacheStateFlow.collectAndStore(this, store) {
                    val current = store.get() as MapDetails?
                    val loaded = connector.locationApi().setMap(map.value).fetchMap()
                    loaded?.let(::mapDetails) ?: current ?: mapDetails(map.value)
                }.also { lists.value[key] = it }
        }
    }

    private fun mapDetails(map: WeedMap) = MapDetails(
        metadata = map.metadata ?: WeedMap.Metadata(),
        checksum = map.checksum,
        layers = map.layers ?: Layers(),
        schedule = map.schedule ?: emptyList(),
    )

    /** What the mowers covered on [map] from [from] to [to] (now when null). */
    suspend fun loadMapData(map: MapPlot, from: Instant, to: Instant?): Coverage {
        val coverage = connector.userApi().setMap(map.value).setFrom(from).setTo(to ?: instant()).fetchCoverage()
            ?: MapCoverage(from, to ?: instant())
        return Coverage(coverage, map).also { it.handle(this) }
    }

    // endregion

    // region One mower, through the cloud

    /** The settings this app keeps for the mower with this serial number (not the cloud's). */
    suspend fun loadSettings(serialNumber: String): MowerLocalSettings =
        configStore.get("config.lanlator.%s.settings".format(serialNumber), MowerLocalSettings.serializer())
            ?: MowerLocalSettings()

    /** Keeps [settings] as this app's settings of the mower with this serial number. */
    suspend fun loadMowerSettings(serialNumber: String, settings: MowerLocalSettings) {
        configStore.put("config.lanlator.%s.settings".format(serialNumber), settings, MowerLocalSettings.serializer())
    }

    /**
     * Changes the mower's settings in the cloud: each argument given is sent, the rest stay as
     * they are. The mower list is then loaded again.
     */
    @JvmName("updateMowerSettings")
    suspend fun updateMower(
        mower: Mower,
        name: String? = null,
        location: Location2? = null,
        timezone: ZoneId? = null,
        lawnSize: Double? = null,
        lawnPerimeter: Double? = null,
        firmwareAutoUpgrade: Boolean? = null,
        autoSchedule: Boolean? = null,
        autoScheduleSettings: lanlator.AutoScheduleSettings? = null,
        pushNotifications: Boolean? = null,
        pushNotificationsLevel: lanlator.Mower.PushNotificationsLevel? = null,
        loggingPreferences: LoggingPreferences? = null,
        bladeHeightShift: Int? = null,
    ) {
        connector.deviceApi().setMower(mower.value).apply {
            name?.let(::setName)
            location?.let { setLatitude(it.latitude); setLongitude(it.longitude) }
            timezone?.let { setTimezone(it.id) }
            lawnSize?.let(::setLawnSize)
            lawnPerimeter?.let(::setLawnPerimeter)
            firmwareAutoUpgrade?.let(::setFirmwareAutoUpgrade)
            autoSchedule?.let(::setAutoSchedule)
            autoScheduleSettings?.let(::setAutoScheduleSettings)
            pushNotifications?.let(::setPushNotifications)
            pushNotificationsLevel?.let(::setPushNotificationsLevel)
            loggingPreferences?.let { setImprovement(it.improvement); setDiagnostic(it.diagnostic) }
            bladeHeightShift?.let(::setBladeHeightShift)
        }.execute()
        lanlatorState().fetch()
    }

    /** Resets one of the mower's counters (blade, battery) in the cloud, then loads the list again. */
    suspend fun findByKey(mower: Mower, identifier: String) {
        connector.maintenanceApi().setMower(mower.value).setCounterIdentifier(identifier).execute()
        lanlatorState().fetch()
    }

    /** Takes the mower off the user's account in the cloud (unpair), then loads the list again. */
    suspend fun unpair(mower: Mower) {
        connector.weatherApi().setMower(mower.value).fetchMower()
        lanlatorState().fetch()
    }

    /** The mower's statistics, one entry a day from [from] to [to]. */
    suspend fun loadHistory(mower: Mower, from: LocalDate, to: LocalDate): List<ApiStatistic> =
        connector.reportApi().setMower(mower.value).setFromDate(from).setToDate(to).fetchStats()

    /** The mower's activity log, from [since] on when given. */
    suspend fun listSince(mower: Mower, since: Instant?): List<ActivityLog> =
        connector.commandApi().withMower(mower.value).apply { since?.let(::withSince) }.fetchActivityLog()
            .map { ActivityLog(it, mower, this) }

    /** The firmware the mower can upgrade to, null when it is up to date. */
    suspend fun loadItemSnapshot(mower: Mower): Firmware? =
        connector.imageApi().withMower(mower.value).fetchFirmwareUpgrade()?.let(::Firmware)

    /** Has the cloud upgrade the mower's firmware (a mower that upgrades over the air). */
    suspend fun refreshLanlator(mower: Mower) = coroutineScope { FirmwareFetch(mower, this@SessionManager).runWith(this) }

    /** The mower's latest cellular position, as the cloud reports it. */
    suspend fun findCachedEntry(mower: Mower): CacheMatch =
        connector.supportApi().setMower(mower.value).fetchPositions().maxByOrNull { it.timestamp }
            ?.let { CacheMatch.of(it) }
            ?: lanlatorState().value.firstOrNull { it.first == mower }?.third
            ?: throw MowerIoException()

    /** Loads the mower list again, and with it the mower's status; gives that status. */
    suspend fun listZones(mower: Mower): MowerStatus2? {
        lanlatorState().fetch()
        return mower.fetchAndCache().value
    }

    /** Asks the mower for its status and hands it to the cloud, so both are up to date. */
    suspend fun clearMowerCache(mower: Mower) {
        val status = applyToEntry(mower, refresh().createObserver(mower).execute() as MowerStatusResponse) { true }
        loadByKey(mower.name, status.value)
    }

    // endregion

    // region One mower, through its transport

    private suspend fun router() = refresh() as ConnectionRouter

    /** Applies the status a mower answered with, as its latest status; refused by [accept], it throws. */
    internal suspend fun applyStatus(mower: Mower, response: MowerStatusResponse, accept: suspend (MowerStatus2?) -> Boolean): MowerStatus2 {
        loadMowerStatus(mower).refreshCache(StatusPayload(response, false, instant()))
        val status = mower.fetchAndCache().value ?: throw MowerTimeoutException("No status", null)
        if (!accept(status)) throw MowerCommandException("The mower answered in an error state", null)
        return status
    }

    /** The mower's status: the cached one, then every one it sends or the cloud reports. */
    suspend fun loadMowerStatus(mower: Mower): StatusState = draftFlow.withLock {
        draftFlow.value.getOrPut(mower.name) {
            statusState(mower, "cache.lanlator.%s.status".format(mower.name), when (mower.firmware) {
                Protocol.V0 -> StatusSerializers.V0
                Protocol.V1 -> StatusSerializers.V1
            }, { FindMatchingDeviceFlow(this, mower).runWith() }) { state ->
                // The mower's messages come in; those it sends over Bluetooth also go to the cloud.
                ScanAndUpdateFlow(this, mower).runWith { candidate ->
                    state.refreshCache(StatusPayload(candidate as CommandResponse, false, instant()))
                    true
                }
            }
        }
    }

    /** The mower list's state, for what reads the mowers' entries in it. */
    internal fun getQueueFlow() = lanlator

    /** Hands the status a mower sent to the cloud, so the cloud's copy is up to date. */
    suspend fun loadByKey(serialNumber: String, status: MowerStatusResponse) {
        connector.statisticsApi().setSerialNumber(serialNumber).setMedium(status.medium).setStatus(status).execute()
    }

    /** The head's status: the cached one, then every one it sends or the cloud reports. */
    suspend fun loadHeadStatus(head: Head): StatusState = pendingFlow.withLock {
        pendingFlow.value.getOrPut(head.name) {
            statusState(head, "cache.heads.%s.status".format(head.name), StatusSerializers.HEAD, {
                heads.value?.value?.firstOrNull { it.first == head }?.second?.let { StatusPayload(it, head.isPermanent, head.cachedAt) }
            }) { state ->
                refresh().startTransfer(head, FlowCollector { message ->
                    if (message is HeadStatusResponse) state.refreshCache(StatusPayload(message, false, instant()))
                })
            }
        }
    }

    private fun statusState(
        item: MowerInfo,
        key: String,
        serializer: KSerializer<StatusStorage>,
        listed: suspend () -> StatusPayload?,
        listen: suspend (StatusState) -> Unit,
    ) = StatusState(cacheStore.entry(key, serializer), listed, listen)

    /** Locks the mower now ([force]) or not, and sets its auto-lock when [lock] is given. */
    suspend fun updateLanlator(mower: Mower, factory: TaskFactory, force: Boolean, lock: AutoLock?): MowerStatus2 {
        val request = ActivitySettingsRequest(router(), router().json, mower).setActive(force)
        lock?.let { request.setEnabled(it.enabled).setDuration(it.timerSeconds) }
        return applyToEntry(mower, request.execute() as MowerStatusResponse) { true }
    }

    /** Sets the mower's auto-lock. */
    suspend fun updateSettings(mower: Mower, lock: AutoLock): MowerStatus2 =
        applyToEntry(
            mower,
            TimedToggleRequest(router(), router().json, mower).setEnabled(lock.enabled).setInterval(lock.timerSeconds)
                .execute() as MowerStatusResponse,
        ) { true }

    /** Keeps the mower home for [seconds] after rain. */
    suspend fun startRainDelay(mower: Mower, seconds: Int): MowerStatus2 =
        applyToEntry(mower, TimeoutRequest(router(), router().json, mower).setTimeout(seconds).execute() as MowerStatusResponse) { true }

    /** Sends the mower its schedule. */
    suspend fun sendCommand(mower: Mower, scheduler: MowerScheduler2): MowerStatus2 =
        applyToEntry(
            mower,
            refresh().createAdapter(mower).setScheduler(scheduler.toConfig()).setEnabled(true).execute() as MowerStatusResponse,
        ) { true }

    /** Sends the mower its wired zones: where each starts and how often it is mowed. */
    suspend fun updateMowerSettings(mower: Mower, config: MowerScheduler.Value): MowerStatus2 {
        val (points, indexes) = config.toSettings()
        return applyToEntry(
            mower,
            ScheduleRequest(router(), router().json, mower).setPoints(points).setIndexes(indexes).setActive(config.keeper ?: false)
                .execute() as MowerStatusResponse,
        ) { true }
    }

    /** Asks the mower for its status. */
    suspend fun persistAccount(mower: Mower): MowerStatus2 =
        applyToEntry(mower, refresh().createObserver(mower).execute() as MowerStatusResponse) { true }

    /**
     * The GPS boundary: in [trainingMode] the mower takes corner [trainingCorner] (0: none), the
     * corners of [enabledMap] being taken again; otherwise it keeps the boundary, off while
     * training starts.
     */
    suspend fun updateOptions(mower: Mower, trainingMode: Boolean, enabledMap: List<Boolean>? = null, trainingCorner: Int = 0): MowerStatus2 {
        val request = refresh().createReader(mower)
        if (trainingMode) {
            request.acquire().setThreshold(trainingCorner)
            enabledMap?.let { map ->
                val corners = (mower.fetchAndCache().value?.value as? MowerStatusV0Response)
                    ?.config?.positional?.boundary?.coordinates ?: List(map.size) { null }
                request.setCoordinates(corners.mapIndexed { index, corner -> corner.takeUnless { map.getOrElse(index) { false } } })
            }
        } else {
            request.setEnabled(false).setThreshold(trainingCorner)
        }
        return applyToEntry(mower, request.execute() as MowerStatusResponse) { true }
    }

    /** Sets the mower's blade to [height] (millimetres). */
    suspend fun setBladeHeight(mower: Mower, height: Int): MowerStatus2 =
        applyToEntry(mower, refresh().createNotifier(mower).setMinimum(height).execute() as MowerStatusResponse) { true }

    /** Turns the mower's digital fence and its alarm on or off. */
    suspend fun updateFenceConfig(mower: Mower, config: DigitalFenceConfig): MowerStatus2 =
        applyToEntry(mower, refresh().createSession(mower).setConfiguration(config).execute() as MowerStatusResponse) { true }

    /**
     * Arms the cellular geofence: [atLocation], a [radius] around [location]; else the distance
     * from home the mower has set.
     */
    suspend fun setFence(mower: Mower, atLocation: Boolean, location: Location2? = null, radius: Int? = null): MowerStatus2 {
        val request = refresh().createBatchMapper(mower).setEnabled(true)
        if (atLocation) {
            request.setLocation(checkNotNull(location) { "Missing location" }).setRadius(checkNotNull(radius) { "Missing radius" })
        } else {
            mower.fetchAndCache().value?.stats?.second?.timing?.details?.distance?.let(request::setDistance)
        }
        return applyToEntry(mower, request.execute() as MowerStatusResponse) { true }
    }

    /** Disarms the cellular geofence: the cellular module's settings sent off, with no fence. */
    suspend fun clearFence(mower: Mower): MowerStatus2 =
        applyToEntry(mower, refresh().createBatchMapper(mower).setEnabled(false).execute() as MowerStatusResponse) { true }

    /** Asks the mower's ultrasonic sensor for a reading, [filtered] or raw. */
    suspend fun requestUltrasonic(mower: Mower, filtered: Boolean): MowerStatus2 =
        applyToEntry(mower, ToggleRequest(router(), router().json, mower).setEnabled(filtered).execute() as MowerStatusResponse) { true }

    /** Stops the mower where it is on the border and waits until it has paused there. */
    suspend fun waitForResult(mower: Mower): MowerStatus2 {
        applyToEntry(mower, refresh().createReader(mower).stop().execute() as MowerStatusResponse) { true }
        return CollectLanlator(mower).runWith(scope)
    }

    /** Has the mower follow the border on. */
    suspend fun driveMower(mower: Mower): MowerStatus2 =
        applyToEntry(mower, refresh().createDispatcher(mower).execute() as MowerStatusResponse) { true }

    /**
     * Fast docking: on or off, its radius, the points the mower returns through, and the point it
     * is taking ([acquiring], 0: none).
     */
    suspend fun updateFastDocking(mower: Mower, enabled: Boolean?, radius: Int?, zones: List<Location2>?, acquiring: Int?): MowerStatus2 {
        val request = BoundaryRequest(router(), router().json, mower)
        enabled?.let(request::setEnabled)
        radius?.let(request::setRadius)
        zones?.let(request::setCoordinates)
        acquiring?.let(request::setLimit)
        return applyToEntry(mower, request.execute() as MowerStatusResponse) { true }
    }

    // endregion

    // region Pairing

    /** The mower with this serial number as the cloud describes it before pairing; null when unknown. */
    suspend fun fetchDevice(serialNumber: String) = connector.firmwareApi().setSerialNumber(serialNumber).fetchProductItem()

    /** Pairing of the mower with this serial number, over the media this device offers. */
    @Suppress("UNCHECKED_CAST")
    suspend fun sendRequest(serialNumber: String): DeviceSetup = DeviceSetup.Builder()
        .setWeed(this)
        .setConfig(
            DeviceSetup.Config(
                options?.smartConfigConfigurator as ((DeviceSetup) -> WifiConfigurator)?,
                options?.smartLinkConfigurator as ((DeviceSetup) -> WifiConfigurator)?,
                options?.udpBroadcastConfigurator as ((DeviceSetup) -> WifiConfigurator)?,
                options?.bluetooth,
                ZoneId.systemDefault(),
            )
        )
        .setSerialNumber(serialNumber)
        .buildSession()

    /** Registers the mower to the user by its Wi-Fi MAC address. */
    suspend fun addZone(serialNumber: String, macAddress: String, timezone: ZoneId, location: Location?, otp: String?) {
        connector.settingsApi().setSerialNumber(serialNumber).setMacAddress(macAddress).setTimeZone(timezone.id)
            .setLocation(location).setOtp(otp).execute()
    }

    /** Registers the mower to the user by its Bluetooth MAC address. */
    suspend fun updateZone(deviceId: String, macAddress: String, timezone: ZoneId, location: Location?, otp: String?) {
        connector.calendarApi().setSerialNumber(deviceId).setMacAddress(macAddress).setTimeZone(timezone.id)
            .setLocation(location).setOtp(otp).execute()
    }

    /** Registers the mower to the user by the SIM card it carries. */
    suspend fun updateDevice(deviceId: String, iccid: String, timezone: ZoneId, location: Location?, otp: String?) {
        connector.sensorApi().setSerialNumber(deviceId).setIccid(iccid).setTimeZone(timezone.id)
            .setLocation(location).setOtp(otp).execute()
    }

    /** Registers the mower to the user through its radio link. */
    suspend fun updateSchedule(deviceId: String, timezone: ZoneId, location: Location?, otp: String?) {
        connector.photoApi().setSerialNumber(deviceId).setTimeZone(timezone.id).setLocation(location).setOtp(otp).execute()
    }

    /**
     * Checks that the SIM card [iccid] may be registered with the mower: IllegalArgumentException
     * when the cloud does not know it, UnsupportedOperationException when it cannot be used.
     */
    suspend fun renameZone(serialNumber: String, iccid: String) {
        connector.simInfoApi().withSerialNumber(serialNumber).withIccid(iccid).fetchSimInfo()
    }

    // endregion

    /**
     * Applies a push message: its "mqtt" entry is the latest status of the mower with the
     * message's "uuid", which goes to that mower's status flow.
     */
    suspend fun parseMessage(payload: Map<String, String>) {
        val uuid = UUID.fromString(payload["uuid"] ?: throw IllegalArgumentException("Missing uuid"))
        val status = payload["mqtt"] ?: throw IllegalArgumentException("Missing status")
        val mower = observeList().value.firstOrNull { it.id == uuid } ?: throw MowerIoException()
        val response = defaultJson.decodeFromString(mower.schedulerType, status) as MowerStatusResponse
        loadMowerStatus(mower).refreshCache(StatusPayload(response, false, instant()))
    }

    /** Drops the in-memory state; the next reads load from the cache again. */
    suspend fun clearCaches() {
        user.withLock { user.value = null }
        lanlator.withLock { lanlator.value = null }
        heads.withLock { heads.value = null }
        lists.withLock { lists.value.clear() }
    }

    /** Drops the in-memory and the cached state of the signed-in user, the devices' statuses too. */
    suspend fun resetCaches() {
        clearCaches()
        draftFlow.withLock { draftFlow.value.values.forEach { it.close() }; draftFlow.value.clear() }
        pendingFlow.withLock { pendingFlow.value.values.forEach { it.close() }; pendingFlow.value.clear() }
        cacheStore.clear()
    }

    // Forwards only head status responses of the head's device to downstream.
    suspend fun collectAndForward(
        head: Head,
        downstream: suspend (HeadStatusResponse) -> Unit
    ): Job {
        // A router is obtained on every call, not cached.
        val router = refresh()
        return router.startTransfer(
            fetchDeviceByName(head.name).value,
            FlowCollector<Any> { response ->
                if (response is HeadStatusResponse) downstream(response)
            }
        )
    }

    /**
     * Null when nothing is loaded, no head has this id, or the matching head has no response yet.
     * The first entry with the id wins.
     */
    suspend fun headStatus(head: Head): HeadStatus? =
        headsState.withLock { headsState.value }
            ?.value
            ?.firstOrNull { (candidate, _) -> candidate.id == head.id }
            ?.let { (found, response) ->
                response?.let { HeadStatus(it, found.isPermanent, found.cachedAt) }
            }

    suspend fun operate(entity: Mower): MowerStatus2 = coroutineScope {
        val info = entity.fetchAndCache().value ?: throw MowerTimeoutException("No status", null)
        val paused = info.isFollowingBorderPaused()

        // The operation is enabled when border following is paused, disabled otherwise.
        ToggleRequest2(router(), router().json, entity)
            .setEnabled(paused)
            .execute()
            .let { response ->
                applyToEntry(entity, response as MowerStatusResponse) { result -> !result!!.mowerState.isError }
            }
    }

    // Refreshes both states concurrently; the head list only when enabled.
    private suspend fun parallelFetch() {
        coroutineScope {
            awaitAll(
                async {
                    // The lock covers only reading the reference; refresh runs outside it so
                    // neither lock is held during I/O. A null state is skipped.
                    headState.withLock { headState.value }?.refresh()
                },
                async {
                    if (configuration.isEnabled) {
                        headsState.withLock { headsState.value }?.refresh()
                    }
                }
            )
        }
    }

    /** Loads the mower list, and the head list when heads are enabled, again. */
    suspend fun refreshLists() = parallelFetch()

    /** Has the mower follow the border to train it, once its battery allows; gives its status once it does. */
    suspend fun predicate(entity: Mower): MowerStatus2 = coroutineScope {
        val info = entity.fetchAndCache().value ?: throw MowerTimeoutException("No status", null)

        // A level below 30 stops here, before any command is sent; exactly 30 passes.
        if (info.operation.battery.charge < 30)
            throw LowBatteryException(info)

        // Kept so a timeout can still report a state when the latest fetch yields null.
        val current = applyToEntry(entity, refresh().createDispatcher(entity).execute() as MowerStatusResponse) { result -> !result!!.mowerState.isError }

        // Waits up to 20 seconds for the mower to start following the border.
        withTimeoutOrNull(20000L) {
            // Either state counts as started: && binds tighter than ||, so LEAVE_HOME matters only
            // with STARTING. Null emissions are skipped.
            entity.fetchAndCache()
                .filterNotNull()
                .first { result ->
                    result.mowerState == RobotState.FOLLOW_BORDER_TRAINING ||
                        result.mowerState == RobotState.STARTING && result.state == MowerState.LEAVE_HOME
                }
        } ?: throw MowerTimeoutException("Border training did not start: ${entity.fetchAndCache().value ?: current}", null)
    }

    private fun refreshableHead(
        state: StateFlow<Head>,
        source: RefreshableState<*>
    ): RefreshableState<Head> =
        object : RefreshableState<Head>, StateFlow<Head> by state {
            // Values come from the given flow; refresh is delegated to the source that feeds it.
            override suspend fun refresh() {
                source.refresh()
            }
        }

    private fun refreshableHeadStatuses(
        state: StateFlow<List<Pair<Head, HeadStatusResponse?>>>,
        source: RefreshableState<*>
    ): RefreshableState<List<Pair<Head, HeadStatusResponse?>>> =
        object : RefreshableState<List<Pair<Head, HeadStatusResponse?>>>,
            StateFlow<List<Pair<Head, HeadStatusResponse?>>> by state {
            override suspend fun refresh() {
                source.refresh()
            }
        }

    private fun refreshableHeads(
        state: StateFlow<List<Head>>,
        source: RefreshableState<*>
    ): RefreshableState<List<Head>> =
        object : RefreshableState<List<Head>>, StateFlow<List<Head>> by state {
            override suspend fun refresh() {
                source.refresh()
            }
        }

    /** [state], refreshed by loading [source] again. */
    private fun <T> refreshable(state: StateFlow<T>, source: RemoteLoader<*> = state as RemoteLoader<*>): RefreshableState<T> =
        object : RefreshableState<T>, StateFlow<T> by state {
            override suspend fun refresh() {
                source.fetch()
            }
        }

    companion object {
        /**
         * updateFastDocking with the arguments whose bits [defaults] sets left out (4: radius, 8:
         * zones, 16: acquiring), in the form the Java mower model calls it.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun `updateFastDocking$default`(
            session: SessionManager, mower: Mower, enabled: Boolean?, radius: Int?, zones: List<Location2>?,
            acquiring: Int?, continuation: Continuation<Any?>, defaults: Int, marker: Any?,
        ): Any? = suspend {
            session.updateFastDocking(
                mower,
                if (defaults and 2 != 0) null else enabled,
                if (defaults and 4 != 0) null else radius,
                if (defaults and 8 != 0) null else zones,
                if (defaults and 16 != 0) null else acquiring,
            )
        }.startCoroutineUninterceptedOrReturn(continuation)

        /**
         * updateMower with the arguments whose bits [defaults] sets left out (bit n for the n-th
         * argument after the mower), in the form the Java mower model calls it.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun `updateMower$default`(
            session: SessionManager, mower: Mower, name: String?, location: Location2?, timezone: ZoneId?,
            lawnSize: Double?, lawnPerimeter: Double?, firmwareAutoUpgrade: Boolean?, autoSchedule: Boolean?,
            autoScheduleSettings: lanlator.AutoScheduleSettings?, pushNotifications: Boolean?,
            pushNotificationsLevel: lanlator.Mower.PushNotificationsLevel?, loggingPreferences: LoggingPreferences?,
            bladeHeightShift: Int?, continuation: Continuation<Any?>, defaults: Int, marker: Any?,
        ): Any? {
            fun <T> arg(bit: Int, value: T?): T? = if (defaults and (1 shl bit) != 0) null else value
            return suspend {
                session.updateMower(
                    mower, arg(1, name), arg(2, location), arg(3, timezone), arg(4, lawnSize), arg(5, lawnPerimeter),
                    arg(6, firmwareAutoUpgrade), arg(7, autoSchedule), arg(8, autoScheduleSettings),
                    arg(9, pushNotifications), arg(10, pushNotificationsLevel), arg(11, loggingPreferences),
                    arg(12, bladeHeightShift),
                )
            }.startCoroutineUninterceptedOrReturn(continuation)
        }
    }

    /**
     * Assembles a session from the configs, the stores and the device options. build() gives a
     * session against the cloud; initialize() one whose mowers and profile live in the cache only
     * (demo), seeded by SyncCacheAction, with [block] making the snapshot when nothing is cached.
     */
    class Builder {
        private var configuration = DeviceConfiguration()
        private var serverConfig: ApiConfig.ServerConfig? = null
        private var clientConfig: ApiConfig.ClientConfig? = null
        private var options: SystemConfig? = null
        private var appInfo: AppInfo? = null
        private var deviceInfo: DeviceInfo? = null
        private var storage: SharedPreferencesStorage? = null
        private var secureStorage: PreferenceStore? = null

        /** The cloud API client of the session being built, once build() or initialize() ran. */
        var httpClient: ApiClient? = null
            private set

        fun configuration(configuration: DeviceConfiguration) = apply { this.configuration = configuration }

        fun serverConfig(config: ApiConfig.ServerConfig) = apply { serverConfig = config }

        fun clientConfig(config: ApiConfig.ClientConfig) = apply { clientConfig = config }

        fun options(options: SystemConfig) = apply { this.options = options }

        fun appInfo(info: AppInfo) = apply { appInfo = info }

        fun deviceInfo(info: DeviceInfo) = apply { deviceInfo = info }

        fun storage(storage: SharedPreferencesStorage) = apply { this.storage = storage }

        fun secureStorage(storage: PreferenceStore) = apply { secureStorage = storage }

        private fun api(): ApiClient.Builder {
            val server = checkNotNull(serverConfig) { "Missing server config" }
            return ApiClient.Builder()
                .setInfo(checkNotNull(appInfo) { "Missing app info" })
                .setConfig(checkNotNull(clientConfig) { "Missing client config" })
                .setClientInfo(checkNotNull(deviceInfo) { "Missing device info" })
                .setEndpoint(server.authUrl)
                .setIdentityEndpoint(server.loginUrl)
                .setIdentityApiEndpoint(server.tokenUrl)
                .setAppEndpoint(server.apiUrl)
                .setHashes(server.certificatePins)
        }

        suspend fun build(): SessionManager = create(api().build().also { httpClient = it })

        suspend fun initialize(block: (List<Product>) -> SessionSnapshot): SessionManager {
            httpClient = api().build()
            SyncCacheAction(this, SerializedStorage(checkNotNull(storage)), block)
                .runWith(SerializedStorage(checkNotNull(secureStorage)))
            return create(api().buildWithStorage(CacheStore(checkNotNull(secureStorage))))
        }

        private fun create(connector: ApiClient): SessionManager {
            val configStore = SerializedStorage(checkNotNull(storage) { "Missing storage" })
            // The token is kept in the config store, so the next start is still signed in.
            connector.setListener { token ->
                if (token == null) configStore.remove("config.token")
                else configStore.put("config.token", token, Token.serializer())
            }
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
            val client = checkNotNull(clientConfig)
            val device = checkNotNull(deviceInfo)
            lateinit var session: SessionManager
            // The broker takes the signed-in user's token; with no one signed in there is no MQTT.
            val mqtt = MqttEndpointRouter(scope, client, device) {
                connector.session?.let { token -> Auth(session.fetchUserCached().value.profile.id, token) }
            }
            val router = ConnectionRouter(configuration, mqtt, options?.bluetooth?.let { DeviceSessionManager(scope, it) }, defaultJson, scope)
            session = SessionManager(
                configuration = configuration,
                refresh = { router },
                fetchDeviceByName = { name -> session.deviceState(name) },
                applyToEntry = { entity, response, accept -> session.applyStatus(entity, response, accept) },
                headState = LockedValue(null),
                headsState = LockedValue(null),
                connector = connector,
                scope = scope,
                app = checkNotNull(appInfo),
                device = device,
                clientConfig = client,
                configStore = configStore,
                cacheStore = CacheStore(checkNotNull(secureStorage) { "Missing secure storage" }),
                draftFlow = LockedValue(mutableMapOf()),
                pendingFlow = LockedValue(mutableMapOf()),
                options = options,
            )
            return session
        }
    }

    /**
     * Each listed mower's status is pushed into its draftFlow entry. The lock covers only the
     * lookup, so refreshCache runs outside it. Lanlator without a status or entry are skipped.
     */
    private suspend fun applyZones():List<Triple<Mower, MowerStatusResponse?, CacheMatch?>> {
        return connector.notificationApi().showAll().execute().map {
            Triple(Mower(it.first,false,instant()),it.second as MowerStatusResponse?,it.third?.let { x->CacheMatch.of(x) })
        }.also { items ->
            items.forEach { item ->
                item.second?.let { status ->
                    item.first.also{ draftFlow.withLock { draftFlow.value[it.name] }?.refreshCache(StatusPayload(status,item.first.isPermanent, item.first.cachedAt))}
                }

            }

        }
    }

    /**
     * Same pattern for heads, keyed by serial in pendingFlow. Heads with no status or no entry are
     * left untouched.
     */
    private suspend fun applySlots():List<Pair<Head, HeadStatusResponse?>> {
        return connector.productApi().showAll().fetchHeadItems().map { it ->
            Head(it.first,false, instant()) to it.second
        }.also { items ->
            items.forEach { item -> item.second?.let { status ->
                pendingFlow.withLock { pendingFlow.value[item.first.name] }?.refreshCache(StatusPayload(status,item.first.isPermanent, item.first.cachedAt)) }}

        }
    }
}

class FlowAdapter<T>(private val flow: StateFlow<T>, private val loader: RemoteLoader<*>):
    StateFlow<T> by flow, RemoteLoader<Any?> by loader as RemoteLoader<Any?> {
}

/**
 * One device's status: the cached one first (else the one its list entry came with, [listed]),
 * then every newer one that [refreshCache] is given, each also kept in [store]. Its device's own
 * messages come in from the first [watch] (or [ensureLoaded]) on, through [listen]; [close] stops
 * them.
 */
class StatusState internal constructor(
    private val store: app.cache2.CacheStore,
    private val listed: suspend () -> StatusPayload?,
    private val listen: suspend (StatusState) -> Unit,
) {
    private val state = LockedValue<MutableStateFlow<StatusPayload?>?>(null)
    private var listening = false
    private var closed = false

    private suspend fun flow(): MutableStateFlow<StatusPayload?> = state.withLock {
        state.value ?: MutableStateFlow((store.get() as StatusStorage?)?.toPayload() ?: listed()).also { state.value = it }
    }

    /** The status, with the device's messages coming in. */
    suspend fun watch(): StateFlow<StatusPayload?> {
        val flow = flow()
        state.withLock {
            if (!listening && !closed) try {
                listen(this)
                listening = true
            } catch (e: UnsupportedOperationException) {
                // No medium reaches the device: its status comes from the cloud only.
            }
        }
        return flow
    }

    suspend fun ensureLoaded(): StateFlow<StatusPayload?> = watch()

    /** Takes [payload] as the status unless the one held is newer; the cache keeps it too. */
    suspend fun refreshCache(payload: StatusPayload) {
        if (closed) return
        val flow = flow()
        val current = flow.value?.response?.receivedAt
        val received = payload.response.receivedAt
        if (current != null && received != null && received.isBefore(current)) return
        flow.value = payload
        store.put(payload.toStorage())
    }

    /** From now on it takes no status; what its device still sends is dropped. */
    fun close() {
        closed = true
    }
}

private fun StatusStorage.toPayload() = StatusPayload(r.also { it.receivedAt = t; it.medium = m }, true, c)

private fun StatusPayload.toStorage(): StatusStorage = when (val r = response) {
    is MowerStatusV0Response -> StatusStorage.MowerStandardV0Storage(r, r.receivedAt, r.medium, cachedAt)
    is MowerStatusV1Response -> StatusStorage.MowerStandardV1Storage(r, r.receivedAt, r.medium, cachedAt)
    is HeadStatusResponse -> StatusStorage.HeadStandardStorage(r, r.receivedAt, r.medium, cachedAt)
    else -> throw IllegalArgumentException("Not a status: $r")
}

/** Status storage serializers by device kind, as SyncCacheAction writes them (no type tag). */
@Suppress("UNCHECKED_CAST")
private object StatusSerializers {
    val V0 = StatusStorage.MowerStandardV0Storage.serializer() as KSerializer<StatusStorage>
    val V1 = StatusStorage.MowerStandardV1Storage.serializer() as KSerializer<StatusStorage>
    val HEAD = StatusStorage.HeadStandardStorage.serializer() as KSerializer<StatusStorage>
}

/** A head list entry as it is cached: the head alone, its status being kept with the status. */
private object HeadEntrySerializer : KSerializer<Pair<Head, HeadStatusResponse?>> {
    override val descriptor = Head.serializer().descriptor
    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: Pair<Head, HeadStatusResponse?>) =
        encoder.encodeSerializableValue(Head.serializer(), value.first)
    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): Pair<Head, HeadStatusResponse?> =
        decoder.decodeSerializableValue(Head.serializer()) to null
}

/** Values kept under a key of the app's config storage. */
class ConfigCache internal constructor(private val storage: SerializedStorage) {
    /** The value under [key]; null when there is none; SerializationException when it does not decode. */
    suspend fun <T> load(key: String, serializer: KSerializer<T>): T? =
        storage.get(key, serializer)

    suspend fun <T> save(key: String, value: T, serializer: KSerializer<T>) {
        storage.put(key, value, serializer)
    }

    suspend fun clear(key: String) {
        storage.remove(key)
    }
}
