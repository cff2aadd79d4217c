/*
 * Declares the client contract for the mower backend and a fluent Builder that assembles its
 * single implementation. Builder setters overwrite the defaults below, and the host setters strip
 * trailing slashes so that the slash-led path prefixes join without doubled separators. build()
 * passes config, hosts, prefixes, an HttpClient and the Json instance to ApiClientImpl.
 * buildWithStorage wraps that same instance in DemoRepository together with a CacheStore. The
 * HttpClient runs on OkHttp with optional certificate pinning, an Accept-Language header, a
 * composed User-Agent and fixed timeouts.
 */
package api

import app.auth.AuthPayload
import app.auth.Profile
import app.auth.Token
import app.dealer.Dealer
import app.dealer.DealerToken
import app.heads.HeadProduct
import api.stations.BaseStation
import lanlator.Product
import app.demo.DemoRepository
import app.storage.CacheStore
import app.heads.ListHeadsAction
import app.maps.CoverageRequest
import app.maps.MapRequest
import app.mower2.ApiConfig
import app.mower2.AppInfo
import app.mower2.DeviceInfo
import app.garden.calendar.defaultJson
import app.garden.calendar.joinLanguageCountry
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import java.time.ZoneId
import java.util.UUID
import kotlinx.serialization.json.Json
import lanlator.BluetoothCommand
import lanlator.CounterResetRequest
import lanlator.FirmwareUpgradeRequest
import lanlator.FirmwareUpgradeRequest2
import lanlator.ListLanlatorAction
import lanlator.MowerFetchRequest
import lanlator.MowerPositionsRequest
import lanlator.MowerSettingsRequest
import lanlator.MowerStatsRequest
import lanlator.ProductItemCommand
import lanlator.ProductItemRequest
import lanlator.RadioLinkCommand
import lanlator.SimCommand
import lanlator.SimInfoRequest
import lanlator.ActivityLogRequest
import lanlator.UploadMapAction
import lanlator.UploadStatusAction
import app.auth.ChangePasswordAction
import app.auth.CheckEmailAction
import app.auth.OneTimeTokenClient
import app.auth.ProfileAction
import app.auth.RetrieveTokenAction
import app.maps.MapListRequest
import appinfo.AppInfoAction
import appinfo.DeviceInfoRequest
import appinfo.UpdateInfoAction
import okhttp3.CertificatePinner
import okhttp3.ConnectionSpec

/**
 * Most members are factories that return a request object bound to this client. The suspend
 * members perform one call and return its result. session, updateSession, setListener and
 * refreshSession manage the stored token.
 */
interface ApiClient {
    fun userApi(): CoverageRequest
    suspend fun refreshToken(): Dealer?
    fun deviceApi(): MowerSettingsRequest
    fun isSessionActive(): Boolean
    fun accountApi(): CheckEmailAction
    fun buildLoginUrl(redirect: String): AuthPayload
    fun notificationApi(): ListLanlatorAction
    /**
     * Only one callback is kept, and a later call replaces it. It runs with the new token on every
     * updateSession, and the client is returned for chaining.
     */
    fun setListener(listener: suspend (Token?) -> Any?): ApiClient
    suspend fun updateSession(token: Token?): Any?
    fun mowerApi(): UploadMapAction
    fun scheduleApi(): UpdateInfoAction
    val session: Token?
    fun zoneApi(): ProfileAction
    fun photoApi(): RadioLinkCommand
    fun imageApi(): FirmwareUpgradeRequest2
    fun locationApi(): MapRequest
    suspend fun registerDevice(): List<BaseStation>
    fun simInfoApi(): SimInfoRequest
    suspend fun fetchSettings(): Profile
    suspend fun clearSession()
    fun calendarApi(): BluetoothCommand
    fun weatherApi(): MowerFetchRequest
    fun ruleApi(): RetrieveTokenAction
    fun analyticsApi(): AppInfoAction
    fun reportApi(): MowerStatsRequest
    fun alertApi(): ChangePasswordAction
    fun firmwareApi(): ProductItemRequest
    fun sensorApi(): SimCommand
    fun mapApi(): OneTimeTokenClient
    suspend fun syncSchedule()
    fun maintenanceApi(): CounterResetRequest
    suspend fun changePassword(): List<HeadProduct>
    fun taskApi(): FirmwareUpgradeRequest
    fun commandApi(): ActivityLogRequest
    fun statisticsApi(): UploadStatusAction
    suspend fun loadDevices(): DealerToken
    suspend fun refreshSession(): Any?
    suspend fun fetchProducts(): List<Product>
    fun settingsApi(): ProductItemCommand
    fun profileApi(): MapListRequest
    fun eventApi(): DeviceInfoRequest
    suspend fun registerAccount()
    fun productApi(): ListHeadsAction
    fun supportApi(): MowerPositionsRequest

    /**
     * Every setter mutates this builder and returns it so calls can chain. Fields that are never
     * set keep the defaults declared here.
     */
    class Builder {
        /**
         * This placeholder identity is used unless setInfo is called, and in this file it feeds
         * only the User-Agent built in createHttpClient.
         */
        private var info: AppInfo = AppInfo(
            version = "-1", buildNumber = 0, bundleIdentifier = "unknown"
        )

        /**
         * The default has no scopes, so buildLoginUrl and the refresh-token request send an empty
         * scope string until setConfig supplies real scopes.
         */
        private var config: ApiConfig.ClientConfig = ApiConfig.ClientConfig(
            clientId = UUID.fromString("00000000-0000-4444-0000-000000000000"),
            scopes = emptySet(),
            returnUrl = "test.mower.app",
            logoutUrl = "https://app.mower.test/login",
            tenant = "TS"
        )

        private var endpoint: String = "https://api.mower.test"

        private var identityEndpoint: String = "https://identity.mower.test"

        private var identityApiEndpoint: String = "https://api.identity.mower.test"

        private var appEndpoint: String = "https://app.mower.test"

        /**
         * Of this device description, createHttpClient reads locale for Accept-Language and
         * system, systemVersion and model for the User-Agent.
         */
        private var clientInfo: DeviceInfo = DeviceInfo(
            deviceIdRetriever = { UUID.fromString("00000000-0000-4444-0000-000000000000") },
            installationIdRetriever = { "0000000000000000000000" },
            device = "unknown",
            model = "unknown",
            product = "unknown",
            timeZone = ZoneId.systemDefault(),
            locale = java.util.Locale.getDefault(),
            system = DeviceInfo.Platform.TEST,
            systemVersion = "unknown"
        )

        // (host pattern, pin) pairs used for certificate pinning
        private var hashes: List<Pair<String, String>> = listOf()

        /**
         * Prefixes start and end with "/" because the host setters trim trailing slashes. For
         * example, setEndpoint("h/") stores "h", and "h" + "/api/v2/" gives "h/api/v2/".
         */
        private var apiPrefix: String = "/api/v2/"

        private var identityApiPrefix: String = "/v1/"

        private var appPrefix: String = "/api/"

        /**
         * While this is null, each build() call creates a fresh HttpClient.
         */
        private var cachedHttpClient: HttpClient? = null

        /**
         * This one Json instance is handed to every request object the client creates.
         */
        private var json: Json = defaultJson

        fun setInfo(info: AppInfo): Builder {
            this.info = info
            return this
        }

        fun setConfig(config: ApiConfig.ClientConfig): Builder {
            this.config = config
            return this
        }

        fun setEndpoint(endpoint: String): Builder {
            // trimEnd removes every trailing slash, not just one, so "h//" becomes "h".
            this.endpoint = endpoint.trimEnd('/')
            return this
        }

        fun setIdentityEndpoint(identityEndpoint: String): Builder {
            this.identityEndpoint = identityEndpoint.trimEnd('/')
            return this
        }

        fun setIdentityApiEndpoint(identityApiEndpoint: String): Builder {
            this.identityApiEndpoint = identityApiEndpoint.trimEnd('/')
            return this
        }

        fun setAppEndpoint(appEndpoint: String): Builder {
            this.appEndpoint = appEndpoint.trimEnd('/')
            return this
        }

        fun setClientInfo(info: DeviceInfo): Builder {
            clientInfo = info
            return this
        }

        /**
         * This replaces the list rather than appending to it. An empty list turns pinning off in
         * createHttpClient.
         */
        fun setHashes(hashes: List<Pair<String, String>>): Builder {
            this.hashes = hashes
            return this
        }

        fun setJson(json: Json): Builder {
            this.json = json
            return this
        }

        /**
         * configured only changes the User-Agent suffix by appending " (demo)"; build() calls this
         * with the default false.
         */
        private fun createHttpClient(configured: Boolean = false): HttpClient {
            return HttpClient(OkHttp) {
                engine {
                    config {
                        // Lets OkHttp transparently retry a request after a connection-level
                        // failure.
                        retryOnConnectionFailure(true)

                        // With no pins, OkHttp's default connection specs apply and no pinner is
                        // set. With pins, connections are limited to MODERN_TLS and each (host
                        // pattern, pin) pair is added, so a matching host must present a chain
                        // containing one of its pins or the call fails.
                        if (hashes.isNotEmpty()) {
                            connectionSpecs(listOf(ConnectionSpec.MODERN_TLS))
                            val pinner = CertificatePinner.Builder()
                            for (hash in hashes) {
                                pinner.add(hash.first, hash.second)
                            }
                            certificatePinner(pinner.build())
                        }
                    }
                }

                // Non-2xx responses are returned to callers instead of being thrown, so each
                // request class has to inspect the status itself.
                expectSuccess = false

                // Every request carries an Accept-Language header built from the device locale by
                // joinLanguageCountry, with "-" as the separator.
                defaultRequest {
                    header(
                        HttpHeaders.AcceptLanguage,
                        clientInfo.locale.joinLanguageCountry("-")
                    )
                }

                install(UserAgent) {
                    // The agent has the form "<platform>/<systemVersion> (<model>)
                    // <bundle>/<version>+<build> weed/<weedVersion>". With the default info, the
                    // middle part ends in "/-1+0".
                    val prefix = "${clientInfo.system.serialName}/${clientInfo.systemVersion} (${clientInfo.model})"
                    val body = "${info.bundleIdentifier}/${info.version}+${info.buildNumber}"
                    // For example, weedVersion 3 gives "weed/3 (demo)" when configured is true and
                    // "weed/3" otherwise.
                    val suffix = "weed/${info.weedVersion}${if (configured) " (demo)" else ""}"
                    agent = "$prefix $body $suffix"
                }

                install(HttpTimeout) {
                    // Connecting must finish within 5 s and the whole request within 15 s.
                    // Timeouts surface as exceptions even though expectSuccess is false.
                    connectTimeoutMillis = 5_000L
                    requestTimeoutMillis = 15_000L
                }
            }
        }

        fun build(): ApiClient {
            // Fields are read when build() is called, so setters called afterwards do not affect
            // clients already built. When cachedHttpClient is null, a new HttpClient is created
            // for this client.
            return ApiClientImpl(
                config,
                endpoint,
                identityEndpoint,
                identityApiEndpoint,
                appEndpoint,
                apiPrefix,
                identityApiPrefix,
                appPrefix,
                cachedHttpClient ?: createHttpClient(),
                json
            )
        }

        fun buildWithStorage(storage: CacheStore): ApiClient {
            // The cast holds because build() constructs an ApiClientImpl. Callers receive the
            // DemoRepository wrapping it and the storage, not the bare implementation.
            val client = build() as ApiClientImpl

            return DemoRepository(client, storage)
        }
    }
}
