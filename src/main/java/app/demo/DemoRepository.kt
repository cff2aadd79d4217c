/*
 * Implements the API client contract for demo mode. Each request factory returns an anonymous
 * subclass whose execute or fetch method works against a local key-value cache instead of the
 * network, or does nothing, or returns an empty list or null. Mower records are keyed
 * "cache.lanlator.<serial>", each with a "<key>.status" companion, and the user record is keyed
 * "cache.user". Settings, counter-reset and profile requests read the stored record, merge the
 * request's values into it, and write it back under the same key with the current time, so that
 * record must already be in the cache. Session handling is forwarded to the wrapped client, and
 * every call that returns this repository keeps later chained calls in demo mode.
 */
package app.demo

import api.ApiClient
import api.ApiClientImpl
import app.storage.CacheStore
import app.heads.ListHeadsAction
import app.maps.Coverage
import app.maps.CoverageRequest
import app.maps.MapListRequest
import app.maps.MapRequest
import app.mower2.Location
import app.mower2.Mower
import app.mower2.StatusStorage
import app.mower2.User
import app.auth.ChangePasswordAction
import app.auth.CheckEmailAction
import app.auth.Consents
import app.auth.AuthPayload
import app.auth.OneTimeTokenClient
import app.auth.Profile
import app.auth.ProfileAction
import app.auth.RetrieveTokenAction
import app.auth.Token
import app.dealer.DealerToken
import appinfo.AppInfoAction
import appinfo.DeviceInfoRequest
import appinfo.UpdateInfoAction
import appinfo.Info
import app.garden.calendar.instant
import lanlator.ActivityLogRequest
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
import lanlator.UploadMapAction
import lanlator.UploadStatusAction
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * [ApiClient] for demo mode. Mower and profile requests are served from and written to [storage],
 * session calls are passed on to [client], and auth and registration are not supported.
 */
class DemoRepository(
    private val client: ApiClientImpl,
    private val storage: CacheStore
) : ApiClient {

    // region Mower

    override fun notificationApi() = object : ListLanlatorAction(client, client.json) {
        // Returns a one-element list built inside a single storage transaction from the cached
        // serial list.
        override suspend fun execute() = listOf(
            storage.transaction {
                // Every serial listed under "cache.lanlator" must have its own entry, or
                // checkNotNull throws IllegalStateException.
                val lanlator = checkNotNull(get("cache.lanlator", ListSerializer(String.serializer())))
                    .map { checkNotNull(get("cache.lanlator.%s".format(it), Mower.serializer())).value }
                // If the cached serial list is empty, first() throws NoSuchElementException. Only
                // the first listed mower is reported, even when several are cached.
                val mower = lanlator.first()
                // A mower with no cached status gives a null here, so the triple carries null in
                // its second slot rather than failing.
                val status = get(
                    "cache.lanlator.%s.status".format(mower.serialNumber),
                    StatusStorage.MowerStandardV0Storage.serializer()
                )
                // The third element is always null in demo mode.
                Triple(mower, status?.r, null)
            }
        )
    }

    /**
     * Applies a settings change to the cached mower record, with no network call.
     */
    override fun deviceApi() = object : MowerSettingsRequest(client, client.json) {
        override suspend fun execute() {
            // The request's mower must be set before execute, or checkNotNull throws
            // IllegalStateException.
            val mower = checkNotNull(mower)
            // Each null request field keeps the stored value. For example, name = null and
            // lawnSize = 500 changes only lawnSize. The setup location is replaced only when both
            // latitude and longitude are given; either one alone is ignored.
            val updated = mower.copy(
                name = name ?: mower.name,
                setupLocation = if (latitude != null && longitude != null) Location(latitude!!, longitude!!)
                else mower.setupLocation,
                lawnSize = lawnSize ?: mower.lawnSize,
                lawnPerimeter = lawnPerimeter ?: mower.lawnPerimeter,
                bladeHeightShift = bladeHeightShift ?: mower.bladeHeightShift,
                firmwareAutoUpgrade = firmwareAutoUpgrade ?: mower.firmwareAutoUpgrade,
                autoScheduleEnabled = autoSchedule ?: mower.autoScheduleEnabled,
                autoScheduleSettings = autoScheduleSettings ?: mower.autoScheduleSettings,
                pushNotifications = pushNotifications ?: mower.pushNotifications,
                pushNotificationsLevel = pushNotificationsLevel ?: mower.pushNotificationsLevel,
                improvement = improvement ?: mower.improvement,
                diagnostic = diagnostic ?: mower.diagnostic
            )
            // Writes under the same key that notificationApi reads, so the next listing shows the
            // updated settings, stamped with the current time.
            storage.put(
                "cache.lanlator.%s".format(mower.serialNumber),
                Mower(updated, false, instant()),
                Mower.serializer()
            )
        }
    }

    /**
     * Simulates a counter reset by recording the current counter reading on the cached mower.
     */
    override fun maintenanceApi() = object : CounterResetRequest(client, client.json) {
        override suspend fun execute() {
            val mower = checkNotNull(mower)
            // The status is read outside a transaction and may be absent, in which case both
            // counters fall back to 0.
            val status = storage.get(
                "cache.lanlator.%s.status".format(mower.serialNumber),
                StatusStorage.MowerStandardV0Storage.serializer()
            )?.r
            // The reading becomes the new baseline. With a cached blade statistic of 120, "blade"
            // stores bladeWorkTimeReset = 120 and the time of the reset. Any identifier other than
            // "blade" or "battery" rewrites the mower unchanged.
            val updated = when (counterIdentifier) {
                "blade" -> mower.copy(
                    bladeWorkTimeReset = status?.data?.statistics?.blade ?: 0,
                    bladeWorkTimeResetAt = instant()
                )
                "battery" -> mower.copy(
                    batteryChargeCyclesReset = status?.data?.battery?.numberOfRecharges ?: 0,
                    batteryChargeCyclesResetAt = instant()
                )
                else -> mower
            }
            // copy leaves serialNumber untouched, so this key matches the one the status was read
            // under.
            storage.put(
                "cache.lanlator.%s".format(updated.serialNumber),
                Mower(updated, false, instant()),
                Mower.serializer()
            )
        }
    }

    /**
     * Accepts firmware upgrade requests and does nothing.
     */
    override fun taskApi() = object : FirmwareUpgradeRequest(client, client.json) {
        override suspend fun execute() = Unit
    }

    /**
     * The exception is thrown when the request is obtained, not when it runs, so callers fail
     * before setting any parameters. The other factories that throw behave the same way.
     */
    override fun reportApi(): MowerStatsRequest {
        throw UnsupportedOperationException("Mower statistics not supported in demo mode")
    }

    /**
     * No position history exists in demo mode.
     */
    override fun supportApi() = object : MowerPositionsRequest(client, client.json) {
        override suspend fun fetchPositions(): List<Nothing> = emptyList()
    }

    /**
     * No map is ever available, so callers see null.
     */
    override fun locationApi() = object : MapRequest(client, client.json) {
        override suspend fun fetchMap(): Nothing? = null
    }

    override fun profileApi() = object : MapListRequest(client, client.json) {
        override suspend fun fetchMaps(): List<Nothing> = emptyList()
    }

    // A demo coverage spans the requested range (or now) and has no entries.
    override fun userApi() = object : CoverageRequest(client, client.json) {
        // Each bound falls back on its own: with a from value and no to value, the range ends at
        // the moment of the call.
        override suspend fun fetchCoverage() = Coverage(getFrom() ?: instant(), getTo() ?: instant(), emptyList())
    }

    override fun commandApi() = object : ActivityLogRequest(client, client.json) {
        override suspend fun fetchActivityLog(): List<Nothing> = emptyList()
    }

    override fun imageApi() = object : FirmwareUpgradeRequest2(client, client.json) {
        // Always reports that no firmware upgrade is available.
        override suspend fun fetchFirmwareUpgrade(): Nothing? = null
    }

    override fun firmwareApi(): ProductItemRequest {
        throw UnsupportedOperationException("Mower preview not supported in demo mode")
    }

    override fun simInfoApi(): SimInfoRequest {
        throw UnsupportedOperationException("Check SIM not supported in demo mode")
    }

    override fun weatherApi(): MowerFetchRequest {
        throw UnsupportedOperationException("Unpair not supported in demo mode")
    }

    override fun sensorApi(): SimCommand {
        throw UnsupportedOperationException("Register with Cellular not supported in demo mode")
    }

    override fun photoApi(): RadioLinkCommand {
        throw UnsupportedOperationException("Register with Radio Link not supported in demo mode")
    }

    override fun calendarApi(): BluetoothCommand {
        throw UnsupportedOperationException("Register with Bluetooth not supported in demo mode")
    }

    override fun settingsApi(): ProductItemCommand {
        throw UnsupportedOperationException("Register not supported in demo mode")
    }

    override fun mowerApi() = object : UploadMapAction(client, client.json) {
        override suspend fun execute() = Unit
    }

    override fun scheduleApi() = object : UpdateInfoAction(client, client.json) {
        override suspend fun execute() = Unit
    }

    override fun productApi() = object : ListHeadsAction(client, client.json) {
        override suspend fun fetchHeadItems(): List<Nothing> = emptyList()
    }

    override fun statisticsApi() = object : UploadStatusAction(client, client.json) {
        override suspend fun execute() = Unit
    }

    override fun analyticsApi() = object : AppInfoAction(client, client.json) {
        // Returns a default Info built with no arguments.
        override suspend fun run() = Info()
    }

    override fun eventApi() = object : DeviceInfoRequest(client, client.json) {
        override suspend fun execute() = Unit
    }

    // endregion

    // region Auth

    override suspend fun refreshToken(): Nothing? = null

    /**
     * Session state comes from the wrapped client, so demo mode reports whatever login state it
     * already holds.
     */
    override fun isSessionActive(): Boolean = client.isSessionActive()

    override fun accountApi(): CheckEmailAction {
        throw UnsupportedOperationException("Auth not supported in demo mode")
    }

    override fun mapApi(): OneTimeTokenClient {
        throw UnsupportedOperationException("Auth not supported in demo mode")
    }

    override fun ruleApi(): RetrieveTokenAction {
        throw UnsupportedOperationException("Auth not supported in demo mode")
    }

    /**
     * Forwarded unchanged to the wrapped client.
     */
    override suspend fun changePassword() = client.changePassword()

    override suspend fun registerAccount(): Nothing {
        throw UnsupportedOperationException("Logout not supported in demo mode")
    }

    override suspend fun clearSession() = Unit

    /**
     * Returns a fixed code that expires 900 seconds after the call. A new expiry is computed on
     * every call.
     */
    override suspend fun loadDevices() = DealerToken("ABCD1234", instant().plusSeconds(900L))

    override fun alertApi() = object : ChangePasswordAction(client, client.json) {
        override suspend fun execute() = Unit
    }

    /**
     * Returns this repository rather than the client, so the caller keeps the demo implementation
     * after refreshing.
     */
    override suspend fun refreshSession(): ApiClient {
        client.refreshSession()
        return this@DemoRepository
    }

    /**
     * The token is handed to the wrapped client. This repository holds no session of its own, as
     * session below shows.
     */
    override suspend fun updateSession(token: Token?): ApiClient {
        client.updateSession(token)
        return this@DemoRepository
    }

    /**
     * Read on each access, so it always reflects the client's current token.
     */
    override val session: Token? get() = client.session

    override fun buildLoginUrl(redirect: String): AuthPayload {
        throw UnsupportedOperationException("Auth not supported in demo mode")
    }

    /**
     * Forwarded to the wrapped client.
     */
    override suspend fun registerDevice() = client.registerDevice()

    override suspend fun fetchProducts() = client.fetchProducts()

    override suspend fun syncSchedule(): Nothing {
        throw UnsupportedOperationException("User deletion not supported in demo mode")
    }

    /**
     * Merges profile changes into the cached user. checkNotNull throws IllegalStateException if no
     * user is cached.
     */
    override fun zoneApi() = object : ProfileAction(client, client.json) {
        override suspend fun execute() {
            val user = checkNotNull(storage.get("cache.user", User.serializer()))
            val profile = user.profile
            // Name, surname and email each keep the stored value when the request leaves them
            // null.
            val updated = profile.copy(
                email = getEmail() ?: profile.email,
                name = getName() ?: profile.name,
                surname = getSurname() ?: profile.surname,
                consents = (getConsents() ?: profile.consents).let {
                    // termsOfUse comes from the supplied consents if given, else from the stored
                    // ones. Each of the other three flags falls back to the stored flag when no
                    // consents are supplied.
                    Consents(
                        termsOfUse = it.termsOfUse,
                        marketing = getConsents()?.marketing ?: profile.consents.marketing,
                        profiling = getConsents()?.profiling ?: profile.consents.profiling,
                        advertising = getConsents()?.advertising ?: profile.consents.advertising
                    )
                }
            )
            // Stored under the same key fetchSettings reads, so the change shows up on the next
            // fetch.
            storage.put("cache.user", User(updated, false, instant()), User.serializer())
        }
    }

    /**
     * Served only from the cache. If no user has been stored yet, this throws
     * IllegalStateException.
     */
    override suspend fun fetchSettings(): Profile =
        checkNotNull(storage.get("cache.user", User.serializer())).profile

    /**
     * The listener is registered on the wrapped client, so token changes there reach it. This
     * method returns this repository so chaining stays in demo mode.
     */
    override fun setListener(listener: suspend (Token?) -> Any?): ApiClient {
        client.setListener(listener)
        return this@DemoRepository
    }

    // endregion
}
