package app.mower2

import activity.ActivityType
import api.ApiClient
import app.auth.AuthPayload
import app.cache2.CacheStateFlow
import app.cache2.RemoteLoader
import app.garden.calendar.instant
import app.heads.ListHeadsAction
import app.garden.calendar.defaultJson
import app.preferences.PreferenceStore
import app.preferences.SharedPreferencesStorage
import app.storage.CacheStore
import app.storage.SerializedStorage
import appinfo.Info
import app.garden.calendar.LockedValue
import java.net.URI
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer
import mower.transport.ConnectionRouter
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import command.response.HeadStatusResponse
import command.response.MowerStatusResponse
import lanlator.ListLanlatorAction
import response.MowerResponse
import response.OperationResponse
import router.MessageRouter
import state.RefreshableState

class SessionManager(
    val configuration: DeviceConfiguration,
    private val refresh: suspend () -> MessageRouter,
    private val fetchDeviceByName: suspend (String) -> RefreshableState<Device>,
    private val applyToEntry: suspend (Record, OperationResponse, suspend (MowerInfo) -> Boolean) -> MowerInfo,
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
    private val draftFlow: LockedValue<Map<String, FlowAdapter<*>>>,
    private val pendingFlow: LockedValue<Map<String, FlowAdapter<*>>>,
) {
    private val user = LockedValue<CacheStateFlow<User>?>(null)
    private val lanlator = LockedValue<CacheStateFlow<List<Mower>>?>(null)

    /** Whether a user is signed in. */
    fun isBusy(): Boolean = connector.isSessionActive()

    /** Asks the app API whether this app version must be upgraded. */
    suspend fun loadSettings(): Info = connector.analyticsApi().setAppInfo(app).setDeviceInfo(device).run()

    /** Registers this device for push notifications with the given token (null: none yet). */
    suspend fun setToken(token: String?) {
        connector.scheduleApi().setAppInfo(app).setDeviceInfo(device)
            .apply { token?.let(::setToken) }
            .execute()
    }

    /** The signed-in user, from the cache when there is one, refreshed from the API. */
    suspend fun fetchUserCached(): CacheStateFlow<User> = user.withLock {
        user.value ?: CacheStateFlow.collectAndStore(this, cacheStore.entry("cache.user", User.serializer())) {
            LoadUserCache(this).runWith()
        }.also { user.value = it }
    }

    /** The user's mowers, from the cache when there is one, refreshed from the API. */
    suspend fun observeList(): CacheStateFlow<List<Mower>> = lanlator.withLock {
        lanlator.value ?: CacheStateFlow.collectAndStore(this, cacheStore.entry("cache.lanlator", ListSerializer(Mower.serializer()))) {
            applyZones().map { it.first }
        }.also { lanlator.value = it }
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

    /** Reloads the session token kept from a previous run, so a signed-in user stays signed in. */
    suspend fun refreshAll() {
        configStore.get("config.token", app.auth.Token.serializer())?.let { connector.updateSession(it) }
    }

    /**
     * Applies a push message: its "mqtt" entry is the latest status of the mower with the
     * message's "uuid", which goes to that mower's status flow.
     */
    suspend fun parseMessage(payload: Map<String, String>) {
        val uuid = UUID.fromString(payload["uuid"] ?: throw IllegalArgumentException("Missing uuid"))
        val status = payload["mqtt"] ?: throw IllegalArgumentException("Missing status")
        val mower = observeList().value.firstOrNull { it.id == uuid } ?: throw MowerIoException()
        val response = defaultJson.decodeFromString(mower.schedulerType, status) as MowerStatusResponse
        draftFlow.withLock { draftFlow.value[mower.serialNumber] }
            ?.refreshCache(StatusPayload(response, false, instant()))
    }

    /** Drops the in-memory state; the next reads load from the cache again. */
    suspend fun clearCaches() {
        user.withLock { user.value = null }
        lanlator.withLock { lanlator.value = null }
    }

    /** Drops the in-memory and the cached state of the signed-in user. */
    suspend fun resetCaches() {
        clearCaches()
        cacheStore.clear()
    }

    // Forwards only head status responses of the head's device to downstream.
    suspend fun collectAndForward(
        head: Head,
        downstream: suspend (HeadStatusResponse) -> Unit
    ) {
        // A router is obtained on every call, not cached.
        val router = refresh()
        router.forward(
            fetchDeviceByName(head.robotName).value,
            FlowCollector<MowerResponse> { response ->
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
                response?.let { HeadStatus(it, found.label, found.description) }
            }

    suspend fun operate(entity: Record): MowerInfo = coroutineScope {
        val info = entity.fetch().value ?: throw MissingStatusException()
        val paused = info.isFollowingBorderPaused

        // The operation is enabled when border following is paused, disabled otherwise.
        refresh()
            .findActiveOperation(entity)
            .setEnabled(paused)
            .execute()
            .let { response ->
                applyToEntry(entity, response) { result -> !result.state.isError }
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

    private suspend fun predicate(entity: Record): MowerInfo = coroutineScope {
        val info = entity.fetch().value ?: throw MissingStatusException()

        // A level below 30 stops here, before any command is sent; exactly 30 passes.
        if (info.status.stateStats.batteryLevel < 30)
            throw LowBatteryException(info)

        // Kept so a timeout can still report a state when the latest fetch yields null.
        val current = applyToEntry(entity, refresh().prepare(entity)) { result -> !result.state.isError }

        // Waits up to 20 seconds for the mower to start following the border.
        withTimeoutOrNull(20000L) {
            // Either state counts as started: && binds tighter than ||, so LEAVE_HOME matters only
            // with STARTING. Null emissions are skipped.
            entity.fetch()
                .filterNotNull()
                .first { result ->
                    result.state == MowerState.FOLLOW_BORDER_TRAINING ||
                        result.state == MowerState.STARTING && result.activity.type == ActivityType.LEAVE_HOME
                }
        } ?: throw MowerTimeoutException(entity.fetch().value ?: current)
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

        suspend fun initialize(block: (List<CachedProduct>) -> SessionSnapshot): SessionManager {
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
                else configStore.put("config.token", token, app.auth.Token.serializer())
            }
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
            val router = ConnectionRouter(configuration, null, null, defaultJson, scope)
            return SessionManager(
                configuration = configuration,
                refresh = { router },
                fetchDeviceByName = { name -> router.fetchDevice(name) },
                applyToEntry = { entity, response, accept -> router.applyToEntry(entity, response, accept) },
                headState = LockedValue(null),
                headsState = LockedValue(null),
                connector = connector,
                scope = scope,
                app = checkNotNull(appInfo),
                device = checkNotNull(deviceInfo),
                clientConfig = checkNotNull(clientConfig),
                configStore = configStore,
                cacheStore = CacheStore(checkNotNull(secureStorage) { "Missing secure storage" }),
                draftFlow = LockedValue(emptyMap()),
                pendingFlow = LockedValue(emptyMap()),
            )
        }
    }

    /**
     * Each listed mower's status is pushed into its draftFlow entry. The lock covers only the
     * lookup, so refreshCache runs outside it. Lanlator without a status or entry are skipped.
     */
    private suspend fun applyZones():List<Triple<Mower, MowerStatusResponse?, CacheMatch?>> {
        return connector.notificationApi().showAll().execute().map {
            Triple(Mower(it.first,false,instant()),it.second as MowerStatusResponse?,it.third?.let { x->app.mower2.CacheMatch.from(x) })
        }.also { items ->
            items.forEach { item ->
                item.second?.let { status ->
                    item.first.also{ draftFlow.withLock { draftFlow.value[it.serialNumber] }?.refreshCache(StatusPayload(status,item.first.cached, item.first.cachedAt))}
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
                pendingFlow.withLock { pendingFlow.value[item.first.serial] }?.refreshCache(StatusPayload(status,item.first.cached, item.first.cachedAt)) }}

        }
    }
}

class FlowAdapter<T>(private val flow: StateFlow<List<*>>, private val loader: RemoteLoader<T>):
    StateFlow<List<*>> by flow, RemoteLoader<T> by loader {
}
