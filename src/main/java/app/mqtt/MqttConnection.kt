/*
 * Keeps one lazily built MQTT 5 client over websockets on port 443 and gives out per-mower
 * MqttChannel objects that all share it. The client logs in with the user's JWT, split into a
 * token value and a separate signature. connect() builds the client under a mutex, starts it and
 * waits for a connected event; later calls get the cached client. The client's lifecycle callbacks
 * feed a one-slot flow, and a collector cancels the connection scope on any fatal event.
 * Cancelling that scope stops and closes the client and cancels every channel scope, since each
 * one is its child. Incoming publishes are re-emitted on one shared flow that every channel is
 * given.
 */
package app.mqtt

import app.auth.Auth
import app.connection.Connection
import app.connection.ConnectionException
import app.garden.calendar.LockedValue
import app.mower2.DeviceInfo
import app.mower2.MowerInfo
import app.mower2.ApiConfig.ClientConfig
import iot.MqttClientBuilder
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import software.amazon.awssdk.crt.CRT
import software.amazon.awssdk.crt.CrtRuntimeException
import software.amazon.awssdk.crt.mqtt.MqttException
import software.amazon.awssdk.crt.mqtt5.Mqtt5Client
import software.amazon.awssdk.crt.mqtt5.Mqtt5ClientOptions
import software.amazon.awssdk.crt.mqtt5.NegotiatedSettings
import software.amazon.awssdk.crt.mqtt5.OnAttemptingConnectReturn
import software.amazon.awssdk.crt.mqtt5.OnConnectionFailureReturn
import software.amazon.awssdk.crt.mqtt5.OnConnectionSuccessReturn
import software.amazon.awssdk.crt.mqtt5.OnDisconnectionReturn
import software.amazon.awssdk.crt.mqtt5.OnStoppedReturn
import software.amazon.awssdk.crt.mqtt5.PublishReturn
import software.amazon.awssdk.crt.mqtt5.packets.ConnAckPacket
import software.amazon.awssdk.crt.mqtt5.packets.ConnectPacket
import software.amazon.awssdk.crt.mqtt5.packets.DisconnectPacket
import software.amazon.awssdk.crt.mqtt5.packets.PublishPacket

class MqttConnection(
    override val scope: CoroutineScope,
    private val endpoint: String,
    val auth: Auth,
    private val clientConfig: ClientConfig,
    private val deviceInfo: DeviceInfo,
) : Connection {
    /**
     * Stays null until a start has been confirmed by a connected event, so a failed attempt leaves
     * it null. It is never cleared; once the scope is cancelled, connect() throws instead of
     * building a new client.
     */
    private var client: Mqtt5Client? = null
    /**
     * Serializes connect(), so callers that arrive together wait for one client instead of each
     * building their own.
     */
    private val mutex = Mutex()
    /**
     * Has no replay and no buffer: emit waits until all current subscribers take the packet, and a
     * packet that arrives while no channel is collecting is lost.
     */
    private val events = MutableSharedFlow<PublishPacket>()
    /**
     * Maps each mower's schedule value to its channel, so two mowers with an equal schedule share
     * one channel.
     */
    private val sessions = LockedValue(mutableMapOf<Pair<*, *>, MqttChannel>())

    private suspend fun connect(): Mqtt5Client = mutex.withLock {
        // Any cancellation makes this object unable to connect again, whether it comes from the
        // lifecycle collector, a failed start or the caller's scope.
        if (!scope.isActive) {
            throw ConnectionException("Attempting to reconnect closed MQTT broker")
        }
        client?.let { return@withLock it }
        // Replay of 1 with DROP_OLDEST means emit never suspends and always keeps the newest
        // event. A waiter that subscribes late, like the one after start(), still sees the last
        // event.
        val lifecycle = MutableSharedFlow<Lifecycle>(
            1,
            0,
            BufferOverflow.DROP_OLDEST,
        )
        val builder = MqttClientBuilder.newWebsocketBuilder(
            endpoint,
            MqttClientBuilder.WebsocketCredentials().apply {
                name = "username"
                kind = "jwt"
                // The JWT's header and payload form the token value, its signature is passed separately.
                val (header, payload, signature) = auth.token.accessToken.split('.')
                value =
                    URLEncoder.encode(
                        header.replace('-', '+').replace('_', '/'),
                        "UTF-8",
                    ) + "." + URLEncoder.encode(payload.replace('-', '+').replace('_', '/'), "UTF-8")
                this.signature =
                    URLEncoder.encode(
                        signature.replace('-', '+').replace('_', '/'),
                        "UTF-8",
                    )
            },
        )
            .withCertificateAuthority(
                """
                        -----BEGIN CERTIFICATE-----
                        MIIDQTCCAimgAwIBAgITBmyfz5m/jAo54vB4ikPmljZbyjANBgkqhkiG9w0BAQsF
                        ADA5MQswCQYDVQQGEwJVUzEPMA0GA1UEChMGQW1hem9uMRkwFwYDVQQDExBBbWF6
                        b24gUm9vdCBDQSAxMB4XDTE1MDUyNjAwMDAwMFoXDTM4MDExNzAwMDAwMFowOTEL
                        MAkGA1UEBhMCVVMxDzANBgNVBAoTBkFtYXpvbjEZMBcGA1UEAxMQQW1hem9uIFJv
                        b3QgQ0EgMTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBALJ4gHHKeNXj
                        ca9HgFB0fW7Y14h29Jlo91ghYPl0hAEvrAIthtOgQ3pOsqTQNroBvo3bSMgHFzZM
                        9O6II8c+6zf1tRn4SWiw3te5djgdYZ6k/oI2peVKVuRF4fn9tBb6dNqcmzU5L/qw
                        IFAGbHrQgLKm+a/sRxmPUDgH3KKHOVj4utWp+UhnMJbulHheb4mjUcAwhmahRWa6
                        VOujw5H5SNz/0egwLX0tdHA114gk957EWW67c4cX8jJGKLhD+rcdqsq08p8kDi1L
                        93FcXmn/6pUCyziKrlA4b9v7LWIbxcceVOF34GfID5yHI9Y/QCB/IIDEgEw+OyQm
                        jgSubJrIqg0CAwEAAaNCMEAwDwYDVR0TAQH/BAUwAwEB/zAOBgNVHQ8BAf8EBAMC
                        AYYwHQYDVR0OBBYEFIQYzIU07LwMlJQuCFmcx7IQTgoIMA0GCSqGSIb3DQEBCwUA
                        A4IBAQCY8jdaQZChGsV2USggNiMOruYou6r4lK5IpDB/G/wkjUu0yKGX9rbxenDI
                        U5PMCCjjmCXPI6T53iHTfIUJrU6adTrCC2qJeHZERxhlbI1Bjjt/msv0tadQ1wUs
                        N+gDS63pYaACbvXy8MWy7Vu33PqUXHeeE6V/Uq2V8viTO96LXFvKWlJbYK8U90vv
                        o/ufQJVtMVT8QtPHRh8jrdkPSHCa2XV4cdFyQzR1bldZwgJcJmApzyMZFo6IQ6XU
                        5MsI+yMRQ+hDKXJioaldXgjUkK642M4UwtBV8ob2xJNDd2ZhwLnoQdeXeGADbkpy
                        rqXRfboQnoZsG4q5WTP468SQvvG5
                        -----END CERTIFICATE-----
                    """.trimIndent(),
            )
            .withPort(443)
        // The client id joins tenant, the literal USER, user id, time zone and installation id
        // with slashes. Both keep-alive and session expiry are 300 seconds.
        val mqttClient: Mqtt5Client = builder.withConnectProperties(
            ConnectPacket.ConnectPacketBuilder()
                .withClientId("${clientConfig.tenant}/USER/${auth.userId}/${deviceInfo.timeZone}/${deviceInfo.loadInstallationId()}")
                .withKeepAliveIntervalSeconds(300)
                .withSessionExpiryIntervalSeconds(300),
        )
            .withOfflineQueueBehavior(Mqtt5ClientOptions.ClientOfflineQueueBehavior.FAIL_ALL_ON_DISCONNECT)
            .withSessionBehavior(Mqtt5ClientOptions.ClientSessionBehavior.REJOIN_POST_SUCCESS)
            .withPingTimeoutMs(1000)
            .withConnackTimeoutMs(15000)
            .withLifecycleEvents(object : Mqtt5ClientOptions.LifecycleEvents {
                override fun onAttemptingConnect(client: Mqtt5Client, event: OnAttemptingConnectReturn) {
                    // These callbacks are plain functions, so runBlocking bridges them to the
                    // suspending emit. Because the flow drops the oldest value, emit returns at
                    // once and the callback thread is held only briefly.
                    runBlocking { lifecycle.emit(Lifecycle.ConnectionAttemptLifecycle) }
                }

                override fun onConnectionFailure(client: Mqtt5Client, event: OnConnectionFailureReturn) {
                    // awsErrorString turns the numeric CRT error code into readable text to go
                    // with the optional CONNACK packet.
                    runBlocking { lifecycle.emit(Lifecycle.ConnectionFailedLifecycle(event.errorCode, CRT.awsErrorString(event.errorCode), event.connAckPacket)) }
                }

                override fun onConnectionSuccess(client: Mqtt5Client, event: OnConnectionSuccessReturn) {
                    runBlocking { lifecycle.emit(Lifecycle.ConnectedLifecycle(event.connAckPacket, event.negotiatedSettings)) }
                }

                override fun onDisconnection(client: Mqtt5Client, event: OnDisconnectionReturn) {
                    runBlocking {
                        lifecycle.emit(
                            Lifecycle.DisconnectedLifecycle(
                                event.errorCode,
                                CRT.awsErrorString(event.errorCode),
                                event.disconnectPacket,
                            ),
                        )
                    }
                }

                override fun onStopped(client: Mqtt5Client, event: OnStoppedReturn) {
                    runBlocking { lifecycle.emit(Lifecycle.StoppedLifecycle) }
                }
            })
            .withPublishEventsCallback({ client, pr -> handlePublish(client, pr) })
            .build()
        // Stays idle until the connection scope is cancelled, then tears the client down in its
        // finally block. stop runs first and close second, so close always follows stop.
        scope.launch {
            try {
                awaitCancellation()
            } finally {
                // Errors while stopping are ignored; the client is closed afterwards.
                try {
                    mqttClient.stop(
                        DisconnectPacket.DisconnectPacketBuilder()
                            .withReasonCode(DisconnectPacket.DisconnectReasonCode.NORMAL_DISCONNECTION)
                            .withReasonString("Normal Disconnection")
                            .withSessionExpiryIntervalSeconds(0)
                            .build(),
                    )
                } catch (e: MqttException) {
                } catch (e: CrtRuntimeException) {
                }
                try {
                    mqttClient.close()
                } catch (e: MqttException) {
                } catch (e: CrtRuntimeException) {
                }
            }
        }
        scope.launch {
            // Tells the first connect apart from the client's later automatic reconnects.
            var connectedOnce = false
            lifecycle.collect {
                // Cancelling the scope from inside this handler also cancels this collector.
                // NonCancellable lets the current event's handling finish first.
                withContext(NonCancellable) {
                    when (it) {
                        Lifecycle.ConnectionAttemptLifecycle -> Unit
                        is Lifecycle.ConnectedLifecycle -> {
                            // On the first connect, connectedOnce is false, so nothing is
                            // cancelled and it is set to true. On a later reconnect where the
                            // broker reports rejoinedSession false, the session state was not
                            // kept, so the whole connection is torn down.
                            if (connectedOnce && !it.settings.rejoinedSession) {
                                scope.cancel()
                            }
                            connectedOnce = true
                        }
                        is Lifecycle.ConnectionFailedLifecycle ->
                            if (it.ack?.reasonCode in listOf(
                                    ConnAckPacket.ConnectReasonCode.CLIENT_IDENTIFIER_NOT_VALID,
                                    ConnAckPacket.ConnectReasonCode.BAD_USERNAME_OR_PASSWORD,
                                    ConnAckPacket.ConnectReasonCode.NOT_AUTHORIZED,
                                    ConnAckPacket.ConnectReasonCode.BANNED,
                                )
                            ) {
                                scope.cancel()
                            }
                        is Lifecycle.DisconnectedLifecycle ->
                            if (it.ack?.reasonCode in listOf(DisconnectPacket.DisconnectReasonCode.NOT_AUTHORIZED)) {
                                scope.cancel()
                            }
                        // A stopped client will not reconnect, so the scope ends, which also runs
                        // the teardown coroutine.
                        Lifecycle.StoppedLifecycle ->
                            scope.cancel()
                    }
                }
            }
        }
        try {
            mqttClient.start()
            // Waits up to 15 seconds for a connected event; any event that comes first is skipped.
            // On timeout the null result raises a ConnectionException, which the catch below
            // handles.
            withTimeoutOrNull(15000) { lifecycle.first { it is Lifecycle.ConnectedLifecycle } }
                ?: throw ConnectionException("Timeout while connecting to broker")
            // The client is cached only after the broker has confirmed the connection.
            client = mqttClient
            return@withLock mqttClient
        } catch (e: MqttException) {
            // Every failure path cancels the scope, which tears down the half-started client. It
            // also makes every later connect() call fail at the isActive check.
            scope.cancel()
            throw ConnectionException("Failed to connect to broker", e)
        } catch (e: CrtRuntimeException) {
            scope.cancel()
            throw ConnectionException("Failed to connect to broker", e)
        } catch (e: ConnectionException) {
            scope.cancel()
            throw e
        }
    }

    private fun handlePublish(client: Mqtt5Client, pr: PublishReturn) {
        // Each packet is emitted in its own launched coroutine, so the client's callback thread
        // never waits on subscribers. How packets are ordered relative to each other then depends
        // on the scope's dispatcher.
        scope.launch { events.emit(pr.publishPacket) }
    }

    /**
     * One variant for each of the five client callbacks. The ack is nullable where the client may
     * not have a packet to report.
     */
    private sealed interface Lifecycle {
        data object ConnectionAttemptLifecycle : Lifecycle
        data class ConnectedLifecycle(val ack: ConnAckPacket, val settings: NegotiatedSettings) : Lifecycle
        data class ConnectionFailedLifecycle(val errorCode: Int, val errorString: String, val ack: ConnAckPacket?) : Lifecycle
        data class DisconnectedLifecycle(val errorCode: Int, val errorString: String, val ack: DisconnectPacket?) : Lifecycle
        data object StoppedLifecycle : Lifecycle
    }

    override suspend fun removeSession(key: Pair<*, *>) {
        // The entry is removed inside the lock, but its channel scope is cancelled afterwards. A
        // key with no entry gives null and nothing is cancelled.
        sessions.withLock {
            sessions.value.remove(key)
        }?.scope?.cancel()
    }

    override suspend fun getOrCreateSession(mower: MowerInfo): MqttChannel {
        return sessions.withLock {
            // connect() runs only when the schedule has no channel yet, and inside the
            // sessions.withLock block, so the first creation holds other session calls while it
            // connects. If connect() throws, nothing is stored.
            sessions.value.getOrPut(mower.schedule) {
                MqttChannel(
                    CoroutineScope(SupervisorJob(scope.coroutineContext.job) + Dispatchers.Default),
                    connect(),
                    events,
                    mower,
                )
            }
        }
    }
}
