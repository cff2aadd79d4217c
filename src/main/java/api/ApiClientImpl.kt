/*
 * Implements ApiClient by handing itself and the shared Json to small request classes. Factory
 * members create a new request object on each call, while suspend members create one and run its
 * single call at once. It also holds the session token behind a listener hook: updateSession
 * stores the token and then awaits the listener, and refreshSession clears it through that same
 * path. createRequest yields a CloudflareRetry bound to this client with a base path and a
 * version.
 */
package api

import app.auth.AuthPayload
import app.auth.AuthPayloadBuilder
import app.auth.ChangePasswordAction
import app.auth.CheckEmailAction
import app.auth.GetProfileAction
import app.auth.OneTimeTokenClient
import app.auth.Profile
import app.dealer.Dealer
import app.dealer.DealerToken
import app.heads.HeadProduct
import api.stations.BaseStation
import lanlator.Product
import app.auth.ProfileAction
import app.auth.RefreshTokenClient
import app.auth.RetrieveTokenAction
import app.auth.Token
import app.auth.TokenRefresher
import app.dealer.DealerCheckApi
import app.dealer.DealerFetchApi
import app.dealer.DealerTokenApi
import app.dealer.UsersMeApi
import app.heads.HeadsClient
import app.heads.ListHeadsAction
import app.maps.CoverageRequest
import app.maps.MapListRequest
import app.maps.MapRequest
import app.mower2.ApiConfig
import api.stations.BaseStationSource
import appinfo.AppInfoAction
import appinfo.DeviceInfoRequest
import appinfo.UpdateInfoAction
import io.ktor.client.HttpClient
import kotlinx.coroutines.sync.Mutex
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
import lanlator.ProductsRequest
import lanlator.RadioLinkCommand
import lanlator.SimCommand
import lanlator.SimInfoRequest
import lanlator.ActivityLogRequest
import lanlator.UploadMapAction
import lanlator.UploadStatusAction

/**
 * identityEndpoint, identityApiEndpoint, appEndpoint and their prefixes are public, along with
 * httpClient and json. endpoint and apiPrefix stay private and are used only in createRequest's
 * default base path.
 */
class ApiClientImpl(
    private val clientConfig: ApiConfig.ClientConfig,
    private val endpoint: String,
    val identityEndpoint: String,
    val identityApiEndpoint: String,
    val appEndpoint: String,
    private val apiPrefix: String,
    val identityApiPrefix: String,
    val appPrefix: String,
    val httpClient: HttpClient,
    val json: Json
) : ApiClient {

    /**
     * Like every factory here, this allocates a new object per call, so separate calls return
     * independent instances.
     */
    override fun userApi(): CoverageRequest {
        return CoverageRequest(this, json)
    }

    /**
     * The network call runs immediately through DealerFetchApi, and any null result comes from
     * fetchDealer.
     */
    override suspend fun refreshToken(): Dealer? {
        return DealerFetchApi(this, json).fetchDealer()
    }

    override fun deviceApi(): MowerSettingsRequest {
        return MowerSettingsRequest(this, json)
    }

    /**
     * This is true whenever any token is stored, whatever its expiry, and only updateSession and
     * refreshSession change it.
     */
    override fun isSessionActive(): Boolean {
        return session != null
    }

    override fun accountApi(): CheckEmailAction {
        return CheckEmailAction(this, json)
    }

    /**
     * Scope strings are joined with single spaces, so scopes "a" and "b" give "a b" and an empty
     * set gives "".
     */
    override fun buildLoginUrl(redirect: String): AuthPayload {
        return AuthPayloadBuilder(this, json)
            .withClientId(clientConfig.clientId)
            .withScopes(
                clientConfig.scopes.joinToString(" ") {
                    it.scope
                }
            )
            .withRedirect(redirect)
            .build()
    }

    override fun notificationApi(): ListLanlatorAction {
        return ListLanlatorAction(this, json)
    }

    /**
     * Shared lock that code holding this client can use to serialize session work; the methods in
     * this class do not acquire it.
     */
    val mutex = Mutex()

    /**
     * Holds at most one callback. While it is null, updateSession only stores the token.
     */
    private var listener: (suspend (Token?) -> Any?)? = null

    /**
     * Changed only through updateSession, which also covers refreshSession.
     */
    var currentToken: Token? = null
        private set

    override val session: Token?
        get() = currentToken

    override fun setListener(listener: suspend (Token?) -> Any?): ApiClient {
        this.listener = listener
        return this
    }

    override suspend fun updateSession(token: Token?): Any? {
        // The token is stored before the listener runs, so a listener reading session sees the new
        // value. If the listener throws, the token stays updated and the exception reaches the
        // caller.
        this.currentToken = token
        // the listener's result is ignored; the client itself is returned
        listener?.invoke(token)
        return this
    }

    override fun mowerApi(): UploadMapAction {
        return UploadMapAction(this, json)
    }

    override fun scheduleApi(): UpdateInfoAction {
        return UpdateInfoAction(this, json)
    }

    override fun zoneApi(): ProfileAction {
        return ProfileAction(this, json)
    }

    override fun photoApi(): RadioLinkCommand {
        return RadioLinkCommand(this, json)
    }

    override fun imageApi(): FirmwareUpgradeRequest2 {
        return FirmwareUpgradeRequest2(this, json)
    }

    override fun locationApi(): MapRequest {
        return MapRequest(this, json)
    }

    /**
     * Fetches the base station list immediately through BaseStationSource.
     */
    override suspend fun registerDevice(): List<BaseStation> {
        return BaseStationSource(this, json).fetchBaseStations()
    }

    override fun simInfoApi(): SimInfoRequest {
        return SimInfoRequest(this, json)
    }

    override suspend fun fetchSettings(): Profile {
        return GetProfileAction(this, json).getProfile()
    }

    /**
     * Runs DealerCheckApi.checkDealer and leaves the stored token unchanged.
     */
    override suspend fun clearSession() {
        DealerCheckApi(this, json).checkDealer()
    }

    override fun calendarApi(): BluetoothCommand {
        return BluetoothCommand(this, json)
    }

    override fun weatherApi(): MowerFetchRequest {
        return MowerFetchRequest(this, json)
    }

    override fun ruleApi(): RetrieveTokenAction {
        return RetrieveTokenAction(this, json)
    }

    override fun analyticsApi(): AppInfoAction {
        return AppInfoAction(this, json)
    }

    override fun reportApi(): MowerStatsRequest {
        return MowerStatsRequest(this, json)
    }

    override fun alertApi(): ChangePasswordAction {
        return ChangePasswordAction(this, json)
    }

    override fun firmwareApi(): ProductItemRequest {
        return ProductItemRequest(this, json)
    }

    override fun sensorApi(): SimCommand {
        return SimCommand(this, json)
    }

    override fun mapApi(): OneTimeTokenClient {
        return OneTimeTokenClient(this, json)
    }

    /**
     * Calls fetchCurrentUser and discards its result.
     */
    override suspend fun syncSchedule() {
        UsersMeApi(this, json).fetchCurrentUser()
    }

    override fun maintenanceApi(): CounterResetRequest {
        return CounterResetRequest(this, json)
    }

    /**
     * Returns the list produced by HeadsClient.fetchHeads.
     */
    override suspend fun changePassword(): List<HeadProduct> {
        return HeadsClient(this, json).fetchHeads()
    }

    override fun taskApi(): FirmwareUpgradeRequest {
        return FirmwareUpgradeRequest(this, json)
    }

    override fun commandApi(): ActivityLogRequest {
        return ActivityLogRequest(this, json)
    }

    /**
     * Requests a token with the same client id and space-joined scopes as buildLoginUrl. The
     * result is not stored, so it becomes the session only if the caller passes it to
     * updateSession.
     */
    suspend fun submitDeviceInfo(): Token {
        return RefreshTokenClient(this, json)
            .setClientId(clientConfig.clientId)
            .setScope(clientConfig.scopes.joinToString(" ") { it.scope })
            .fetchToken()
    }

    override fun statisticsApi(): UploadStatusAction {
        return UploadStatusAction(this, json)
    }

    override suspend fun loadDevices(): DealerToken {
        return DealerTokenApi(this, json).fetchDealerToken()
    }

    /**
     * Clears the session through updateSession, so the listener receives null and this client is
     * returned.
     */
    override suspend fun refreshSession(): Any? {
        return updateSession(null)
    }

    override suspend fun fetchProducts(): List<Product> {
        return ProductsRequest(this, json).fetchProducts()
    }

    override fun settingsApi(): ProductItemCommand {
        return ProductItemCommand(this, json)
    }

    override fun profileApi(): MapListRequest {
        return MapListRequest(this, json)
    }

    override fun eventApi(): DeviceInfoRequest {
        return DeviceInfoRequest(this, json)
    }

    /**
     * Calls TokenRefresher.revokeToken; currentToken is left as it is.
     */
    override suspend fun registerAccount() {
        TokenRefresher(this, json).revokeToken()
    }

    override fun productApi(): ListHeadsAction {
        return ListHeadsAction(this, json)
    }

    override fun supportApi(): MowerPositionsRequest {
        return MowerPositionsRequest(this, json)
    }

    /**
     * The default base path targets the main API (endpoint plus apiPrefix), and another host can
     * be chosen, for example identityApiEndpoint + identityApiPrefix. version has a fixed default
     * and may be null; how it is used is up to CloudflareRetry.
     */
    fun createRequest(
        basePath: String = endpoint + apiPrefix,
        version: String? = "2025-03-28"
    ): CloudflareRetry {
        return CloudflareRetry(this, basePath, version)
    }

    companion object
}
