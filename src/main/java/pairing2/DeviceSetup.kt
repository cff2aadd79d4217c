/*
 * Pairs a mower and registers it with the backend. Builder resolves the device through the
 * SessionManager and wraps it in a Mower. Then configureDevice, resolveCredentials,
 * createIccidSource or createOtpSource produces a Registration, and runSetup sends it to weed and
 * maps coded API errors to failure types. Bluetooth steps go through openSession, which reads the
 * mower's status before anything else is sent. The mower's Protocol state picks the request format
 * and decides whether an OTP is required.
 */
package pairing2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.time.ZoneId
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import app.connection.ConnectionException
import kotlinx.coroutines.selects.select
import app.device2.BluetoothSession
import pairing2.WifiConfigurator
import device.DiscMode
import device.Repository
import device.Transport
import kotlinx.serialization.SerializationException
import app.garden.calendar.defaultJson
import app.mower2.CellularSource
import app.mower2.FeatureFlag
import app.mower2.Location
import app.mower2.MowerIoException
import app.mower2.MowerLocalSettings
import app.mower2.RadioLink2
import app.mower2.SessionManager
import app.mower2.StatusException
import api.BadRequestException
import api.ForbiddenException
import api.NotFoundException
import mower.requests.OtpRequest
import mower.requests.PingRequest
import common.Protocol
import kotlinx.serialization.json.Json

/**
 * The constructor is private, so instances come only from Builder.buildSession, after the device
 * has been fetched and accepted by the mower filter.
 */
class DeviceSetup private constructor(
    private val json: Json,
    private val config: Config,
    private val weed: SessionManager,
    private val session: Mower,
) {
    /**
     * Each configurator entry is a factory that receives this DeviceSetup; selectConfigurator
     * calls it only when the mower also has the matching feature flag. A null bluetooth repository
     * turns off createDeviceSession and both Bluetooth availability checks, and timeZone goes into
     * the V0 ping request.
     */
    data class Config(
        val smartConfigConfigurator: ((DeviceSetup) -> WifiConfigurator)?,
        val smartLinkConfigurator: ((DeviceSetup) -> WifiConfigurator)?,
        val udpBroadcastConfigurator: ((DeviceSetup) -> WifiConfigurator)?,
        val bluetooth: Repository?,
        val timeZone: ZoneId
    )

    class Builder {
        /**
         * json defaults to defaultJson, so setJson is optional; weed, config and serialNumber have
         * no default and must be set before buildSession.
         */
        private var json: Json = defaultJson
        private var weed: SessionManager? = null
        private var config: Config? = null
        private var serialNumber: String? = null

        fun setJson(json: Json) = this.apply {
            this.json = json
        }

        fun setWeed(weed: SessionManager) = this.apply {
            this.weed = weed
        }

        fun setConfig(config: Config) = this.apply {
            this.config = config
        }

        fun setSerialNumber(serialNumber: String) = this.apply {
            this.serialNumber = serialNumber
        }

        suspend fun buildSession(): DeviceSetup {
            // Missing inputs fail with IllegalStateException before any call to weed is made.
            val nonNullableWeed = weed ?: throw IllegalStateException("Missing Weed Instance")
            val nonNullableConfig = config ?: throw IllegalStateException("Missing Config")
            val m = serialNumber ?: throw IllegalStateException("Missing Mower serial number")
            // A serial number that weed cannot resolve to a device ends the build with
            // MowerIoException.
            val device = nonNullableWeed.fetchDevice(m) ?: throw MowerIoException()
            val session = Mower(device)
            session.handle(nonNullableWeed)
            // The expression only throws when the configured mowerFilter rejects the session; an
            // accepted mower gives true and the result is discarded.
            nonNullableWeed.configuration.mowerFilter.accepts(session) || throw MowerIoException()
            return DeviceSetup(
                json,
                nonNullableConfig,
                nonNullableWeed,
                session,
            )
        }
    }

    // For StandardRegistration: Stores MAC info and sends the setup request
    private suspend fun sendSetupRequest(
        request: StandardRegistration,
        timezone: ZoneId,
        location: Location?
    ) {
        // Registers the MAC address, timezone, location and OTP first; the Bluetooth MAC is pushed
        // to the mower only after that call returns without throwing.
        weed.addZone(
            this@DeviceSetup.session.serial,
            request.macAddress,
            timezone,
            location,
            request.otp
        )
        // Only requests that carry a Bluetooth MAC send MowerLocalSettings; otherwise nothing is
        // sent to the mower.
        request.macAddressBluetooth?.let {
            this@DeviceSetup.session.sendCommand(
                MowerLocalSettings(
                    bluetoothMacAddress = it
                )
            )
        }
    }

    // For CellularRegistration: Submits the SIM card ICCID
    private suspend fun submitIccid(
        request: CellularRegistration,
        timezone: ZoneId,
        location: Location?
    ) {
        weed.updateDevice(
            deviceId = this@DeviceSetup.session.serial,
            iccid = request.iccid,
            timezone = timezone,
            location = location,
            otp = request.otp
        )
    }

    // For RadioLinkRegistration: Submits the OTP
    private suspend fun submitOtp(
        request: RadioLinkRegistration,
        timezone: ZoneId,
        location: Location?
    ) {
        weed.updateSchedule(
            this@DeviceSetup.session.serial,
            timezone,
            location = location,
            otp = request.otp
        )
    }

    // For BluetoothRegistration: Registers the MAC address and stores the Bluetooth address in the local settings
    private suspend fun sendCredentials(
        request: BluetoothRegistration,
        timezone: ZoneId,
        location: Location?
    ) {
        weed.updateZone(
            deviceId = this@DeviceSetup.session.serial,
            macAddress = request.macAddress,
            timezone = timezone,
            location = location,
            otp = request.otp
        )
        // Unlike the standard path, this always sends the Bluetooth MAC, because
        // BluetoothRegistration always builds it from the transport label.
        this@DeviceSetup.session.sendCommand(
            MowerLocalSettings(
                request.macAddressBluetooth
            )
        )
    }

    suspend fun runSetup(
        request: Registration,
        timezone: ZoneId,
        location: Location? = null
    ) = withContext(Dispatchers.Default) {
        // Each Registration subtype goes to its own weed call. Coded API errors are rethrown as
        // failure types, and unknown codes rethrow the original exception.
        try {
            when (request) {
                is StandardRegistration -> sendSetupRequest(request, timezone, location)
                is BluetoothRegistration -> sendCredentials(request, timezone, location)
                is CellularRegistration -> submitIccid(request, timezone, location)
                is RadioLinkRegistration -> submitOtp(request, timezone, location)
            }
        } catch (error: NotFoundException) {
            // Example: NotFoundException with code 1 becomes UserNotAllowedFailure, while code 2
            // is rethrown unchanged.
            throw if (error.code == 1) {
                UserNotAllowedFailure()
            } else {
                error
            }
        } catch (error: BadRequestException) {
            // Example: BadRequestException code 3 gives MacAlreadyRegisteredFailure and code 2 is
            // not mapped, so the BadRequestException itself propagates.
            throw when (error.code) {
                1 -> ItemAlreadyRegisteredFailure()
                3 -> MacAlreadyRegisteredFailure()
                4 -> MacMismatchFailure()
                5 -> SimNotAvailableFailure()
                6 -> AnotherSimRegisteredFailure()
                7 -> SimAlreadyRegisteredFailure()
                13 -> DetachableHeadMowerFailure()
                else -> error
            }
        } catch (error: ForbiddenException) {
            // The same numbers mean different failures here than for BadRequestException; for
            // instance code 6 is SimPendingActivationFailure here but AnotherSimRegisteredFailure
            // above.
            throw when (error.code) {
                2 -> ItemsLimitReachedFailure()
                6 -> SimPendingActivationFailure()
                7 -> SimInvalidFailure()
                8 -> RadioLinkPendingFailure()
                9 -> SimNotSupportedFailure()
                10 -> InvalidOtpFailure()
                else -> error
            }
        }
        // The cache refresh runs only after registration succeeded, because every catch above
        // rethrows. The three fetches run concurrently, and a failure in one fails runSetup.
        awaitAll(
            async {
                weed.fetchUserCached().fetch()
            },
            async {
                weed.observeList().fetch()
            },
            async {
                // The third fetch runs only when weed's configuration is enabled; otherwise that
                // async finishes at once.
                if (weed.configuration.enabled) {
                    weed.observeLanlator().fetch()
                }
            },
        )
    }

    /**
     * Any state other than V0 counts as needing an OTP; every OTP check in the class goes through
     * this.
     */
    fun isOtpRequired(): Boolean = this.session.state != Protocol.V0

    suspend fun registerDevice(name: String) = withContext(Dispatchers.Default) {
        weed.renameZone(this@DeviceSetup.session.serial, name)
    }

    /**
     * Scans the Bluetooth repository by the fixed service UUID and emits the transport of each
     * result whose count has the limited or general discoverable bit set. It throws
     * UnsupportedOperationException when no repository is configured or the lookup returns null.
     */
    suspend fun createDeviceSession() = config.bluetooth?.fetchByUuid(
        UUID.fromString("0000abf0-0000-1000-8000-00805f9b34fb")
    )?.filter {
        // and binds tighter than !=, so each side is a bit test: a count holding either mode bit
        // passes.
        DiscMode.LIMITED_DISC_MODE.value and it.count != 0 || DiscMode.GENERAL_DISC_MODE.value and it.count != 0
    }?.map {
        it.transport
    }?.flowOn(Dispatchers.Default) ?: throw UnsupportedOperationException()

    suspend fun resolveCredentials(transport: Transport) =
        withContext(Dispatchers.Default) {
            // openSession already read the mower's status, so its scope is cancelled right after;
            // only the decoded status in third is used afterwards.
            val session = openSession(transport)
            session.first.cancel()
            // Throws only when an OTP is required and the status response carried none.
            isOtpRequired() && session.third.otp == null && throw IllegalArgumentException(
                "Missing OTP"
            )
            BluetoothRegistration(
                session.third.macAddress,
                transport.label,
                session.third.otp
            )
        }

    fun createIccidSource(
        iccid: String,
        otp: String?
    ): Registration {
        // An OTP passed in is used as is; a null one is allowed only for V0 mowers.
        val otp = otp ?: if (isOtpRequired()) {
            throw IllegalArgumentException("Missing OTP")
        } else {
            null
        }
        return CellularRegistration(
            iccid,
            otp
        )
    }

    fun createOtpSource(
        otp: String? = null
    ): Registration {
        val otp = otp ?: if (isOtpRequired()) {
            throw IllegalArgumentException("Missing OTP")
        } else {
            null
        }
        return RadioLinkRegistration(
            otp
        )
    }

    // Takes credentials and returns a finished StandardRegistration
    suspend fun configureDevice(
        ssid: String,
        bssid: String?,
        password: String,
    ): Registration = withContext(Dispatchers.Default) {
        // Retries on ConnectionException until it succeeds or the scope is cancelled. Other
        // exceptions end the loop, and fail configureDevice only if the other branch fails too.
        // Both branches run under a supervisor, so one failing does not cancel the other.
        val branches = SupervisorJob(coroutineContext.job)
        // The Bluetooth branch opens a fresh transport from the scan flow on each retry and always
        // runs, whatever the protocol.
        val bleResult = async(branches) {
            while (true) {
                // Each retry first checks for cancellation, so once cancelChildren below cancels
                // the branch, the loop stops instead of retrying again.
                if (!isActive) throw CancellationException()
                try {
                    return@async submitRequest(
                        transport = createDeviceSession().first(),
                        ssid = ssid,
                        password = password
                    )
                } catch (_: ConnectionException) {
                }
            }
        }
        // The WiFi branch starts only when no OTP is required; authenticate gets no OTP here, so
        // for V1 mowers it would always throw.
        val wifiResult = if (isOtpRequired()) {
            null
        } else {
            async(branches) {
                while (true) {
                    if (!isActive) throw CancellationException()
                    try {
                        return@async authenticate(
                            ssid = ssid,
                            bssid = bssid,
                            password = password
                        )
                    } catch (_: ConnectionException) {
                    }
                }
            }
        }
        // The first result to complete wins. If that branch failed, the other branch is awaited.
        // When wifiResult is null only the BLE clause is registered.
        val finalResult = try {
            select {
                bleResult.onAwait { it }
                wifiResult?.onAwait { it }
            }
        } catch (error: Exception) {
            (if (bleResult.isCancelled) wifiResult else bleResult)?.await() ?: throw error
        }
        // Cancels branches and with it whichever async is still retrying, so the losing path does
        // not keep talking to the mower.
        coroutineContext.cancelChildren()
        // The cast gives the declared Registration type and would raise ClassCastException for any
        // other value.
        finalResult as Registration
    }

    private suspend fun openSession(
        transport: Transport,
    ) = let {
        // The supervisor is a child of the caller's job, so cancelling the caller also closes the
        // session, while the caller can close it early through the returned scope.
        val job = SupervisorJob(coroutineContext.job)
        val scope = CoroutineScope(job + Dispatchers.Default)
        // Returns a Triple of the session's scope, the BluetoothSession and the decoded status
        // response; callers read third and cancel first.
        BluetoothSession.create(scope, transport, false).run {
            Triple(
                scope,
                this,
                coroutineScope {
                    // Sends the request up to three times, 2000 ms apart, while the decode below
                    // waits for a reply. Delays follow only the first two sends (it = 0 and 1), so
                    // the last send happens about 4 s after the first.
                    val writeJob = launch {
                        repeat(3) {
                            // V0 mowers get a PingRequest carrying the serial and the configured
                            // timezone; V1 mowers get an OtpRequest built from the session uuid.
                            val jsonString = when (this@DeviceSetup.session.state) {
                                Protocol.V0 -> {
                                    json.encodeToString(
                                        PingRequest.serializer(),
                                        PingRequest().apply {
                                            prepareRawV0(
                                                serialNumber = this@DeviceSetup.session.serial,
                                                timezone = config.timeZone
                                            )
                                        }
                                    )
                                }

                                Protocol.V1 -> {
                                    json.encodeToString(
                                        OtpRequest.serializer(),
                                        OtpRequest().apply {
                                            prepareRawV1(
                                                uuid = this@DeviceSetup.session.uuid
                                            )
                                        }
                                    )
                                }
                            }
                            sendText(jsonString)
                            if (it < 2) delay(2000L)
                        }
                    }
                    try {
                        // The response serializer follows the same Protocol state as the request,
                        // and only the first frame is decoded.
                        json.decodeFromString(
                            when (this@DeviceSetup.session.state) {
                                Protocol.V0 -> {
                                    MowerStatusV0Response.serializer()
                                }

                                Protocol.V1 -> {
                                    MowerStatusV1Response.serializer()
                                }
                            },
                            frames.first()
                        )
                    } catch (error: SerializationException) {
                        // A frame that does not parse surfaces as StatusException wrapping the
                        // serialization error.
                        throw StatusException(
                            null, error
                        )
                    } finally {
                        // Runs on success and on failure alike, so no resend is left pending after
                        // the first frame or an error.
                        writeJob.cancel()
                    }
                }
            )
        }
    }

    /**
     * Checks run in a fixed order: smartconfig, then smartlink, then UDP broadcast, and each needs
     * both the feature flag and a configured factory. Example: a mower with SMARTLINK and UDP
     * flags but no smartLinkConfigurator uses the UDP factory.
     */
    private fun selectConfigurator(): WifiConfigurator = when {
        this.session.supports(
            FeatureFlag.PAIRING_SMARTCONFIG
        ) && config.smartConfigConfigurator != null -> {
            config.smartConfigConfigurator.invoke(this)
        }

        this.session.supports(
            FeatureFlag.PAIRING_SMARTLINK
        ) && config.smartLinkConfigurator != null -> {
            config.smartLinkConfigurator.invoke(this)
        }

        this.session.supports(
            FeatureFlag.PAIRING_UDP_BROADCAST
        ) && config.udpBroadcastConfigurator != null -> {
            config.udpBroadcastConfigurator.invoke(this)
        }

        else -> throw UnsupportedOperationException("WiFi configurator not available")
    }

    // The final step for BLE
    suspend fun submitRequest(
        transport: Transport,
        ssid: String,
        password: String,
    ) = withContext(Dispatchers.Default) {
        // The status exchange has to finish before the credentials go out, since openSession
        // returns only after a frame has been decoded.
        val connection = openSession(
            transport = transport
        )
        connection.second.sendText(
            s = json.encodeToString(
                serializer = WiFiConfigPayload.serializer(),
                value = WiFiConfigPayload(
                    credentials = WiFiConfigPayload.Credentials(
                        ssid = ssid,
                        password = password,
                    )
                )
            )
        )
        // The scope is cancelled only after sendText returns, so the credentials are written
        // before the session closes.
        connection.first.cancel()
        isOtpRequired() && connection.third.otp == null && throw IllegalArgumentException(
            "Missing OTP"
        )
        // The transport label fills the third StandardRegistration field, which the WiFi path
        // leaves null.
        StandardRegistration(
            connection.third.macAddress,
            connection.third.otp,
            transport.label,
        )
    }

    // The final step for WiFi
    suspend fun authenticate(
        ssid: String,
        bssid: String?,
        password: String,
        otp: String? = null
    ) = withContext(Dispatchers.Default) {
            // Use the configurator to get the MAC address
        val macAddress = selectConfigurator().configure(
            ssid = ssid,
            bssid = bssid,
            password = password
        ).uppercase()
        // Throws when no OTP was passed and the mower needs one, since this path has no status
        // response to take an OTP from.
        val otp = otp ?: if (isOtpRequired()) {
            throw IllegalArgumentException("Missing OTP")
        } else {
            null
        }
        StandardRegistration(
            macAddress,
            otp, null
        )
    }

    fun getSession() = this@DeviceSetup.session

    /**
     * runCapability's result is cast to Boolean, so any other result type raises
     * ClassCastException.
     */
    suspend fun fetchDeviceInfo() = session.runCapability(CellularSource::class) as Boolean

    suspend fun fetchR1Info() = session.runCapability(RadioLink2::class) as Boolean

    // Capability: Control
    fun isBluetoothControlAvailable() = config.bluetooth != null && this@DeviceSetup.session.supports(
        FeatureFlag.BLUETOOTH_CONTROL
    )

    // Capability: Manual Pairing
    val isBluetoothPairingAvailable
        get() = config.bluetooth != null && this@DeviceSetup.session.supports(FeatureFlag.BLUETOOTH_PAIRING)

    val hasVision get() = this@DeviceSetup.session.supports(FeatureFlag.VISION)

    /**
     * Looks only at feature flags, not at Config, so true here does not mean selectConfigurator
     * will find a factory.
     */
    fun isPairingSupported() = this@DeviceSetup.session.supports(
        FeatureFlag.PAIRING_SMARTCONFIG
    ) || this@DeviceSetup.session.supports(
        FeatureFlag.PAIRING_SMARTLINK
    ) || this@DeviceSetup.session.supports(
        FeatureFlag.PAIRING_UDP_BROADCAST
    )
}
