package iot

import java.net.InetAddress
import java.net.URI
import software.amazon.awssdk.crt.io.TlsContext
import software.amazon.awssdk.crt.io.TlsContextOptions
import software.amazon.awssdk.crt.mqtt5.Mqtt5Client
import software.amazon.awssdk.crt.mqtt5.Mqtt5ClientOptions
import software.amazon.awssdk.crt.mqtt5.PublishReturn
import software.amazon.awssdk.crt.mqtt5.packets.ConnectPacket

/**
 * Builds the MQTT 5 client of one broker endpoint. A broker host is reached over a websocket on
 * TLS (`wss://host/mqtt`), its handshake carrying the [WebsocketCredentials] for the broker's
 * custom authorizer. An endpoint `tcp://host:port` whose host is this machine is a local broker:
 * it is reached over plain TCP, with no TLS and no credentials.
 */
class MqttClientBuilder private constructor(endpoint: String, private val credentials: WebsocketCredentials) {

    /**
     * Custom-authorizer credentials: [kind] names the authorizer, [name] is the key the token
     * [value] goes under, [signature] signs the token. Values are sent as given (URL-encoded).
     */
    class WebsocketCredentials {
        var name: String? = null
        var kind: String? = null
        var value: String? = null
        var signature: String? = null
    }

    private val local = URI(endpoint).takeIf { it.scheme == "tcp" && InetAddress.getByName(it.host).isLoopbackAddress }
    private val options = Mqtt5ClientOptions.Mqtt5ClientOptionsBuilder(local?.host ?: endpoint, local?.port?.toLong() ?: 443L)
    private var authority: String? = null
    private var connect: ConnectPacket.ConnectPacketBuilder? = null

    fun withCertificateAuthority(pem: String) = apply { authority = pem }

    /** The broker's port; a local endpoint keeps the port it names. */
    fun withPort(port: Long) = apply { if (local == null) options.withPort(port) }

    fun withConnectProperties(properties: ConnectPacket.ConnectPacketBuilder) = apply { connect = properties }

    fun withOfflineQueueBehavior(behavior: Mqtt5ClientOptions.ClientOfflineQueueBehavior) = apply { options.withOfflineQueueBehavior(behavior) }

    fun withSessionBehavior(behavior: Mqtt5ClientOptions.ClientSessionBehavior) = apply { options.withSessionBehavior(behavior) }

    fun withPingTimeoutMs(timeout: Long) = apply { options.withPingTimeoutMs(timeout) }

    fun withConnackTimeoutMs(timeout: Long) = apply { options.withConnackTimeoutMs(timeout) }

    fun withLifecycleEvents(events: Mqtt5ClientOptions.LifecycleEvents) = apply { options.withLifecycleEvents(events) }

    fun withPublishEventsCallback(callback: (Mqtt5Client, PublishReturn) -> Unit) =
        apply { options.withPublishEvents { client, publish -> callback(client, publish) } }

    fun build(): Mqtt5Client {
        if (local == null) {
            TlsContextOptions.createDefaultClient().use { tls ->
                authority?.let { tls.withCertificateAuthority(it) }
                options.withTlsContext(TlsContext(tls))
            }
            val query = "x-amz-customauthorizer-name=${credentials.kind}" +
                "&x-amz-customauthorizer-signature=${credentials.signature}&${credentials.name}=${credentials.value}"
            options.withWebsocketHandshakeTransform { handshake ->
                handshake.httpRequest.encodedPath = "/mqtt?$query"
                handshake.complete(handshake.httpRequest)
            }
        }
        connect?.let { options.withConnectOptions(it.build()) }
        return Mqtt5Client(options.build())
    }

    companion object {
        @JvmStatic
        fun newWebsocketBuilder(endpoint: String, credentials: WebsocketCredentials) = MqttClientBuilder(endpoint, credentials)
    }
}
