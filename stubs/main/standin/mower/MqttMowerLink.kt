// Stands in for the robotic mower's MQTT side: it joins the broker as the mower, hands each command to the MowerSimulator and publishes its answers.
package standin.mower

import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import software.amazon.awssdk.crt.mqtt5.Mqtt5Client
import software.amazon.awssdk.crt.mqtt5.Mqtt5ClientOptions
import software.amazon.awssdk.crt.mqtt5.OnAttemptingConnectReturn
import software.amazon.awssdk.crt.mqtt5.OnConnectionFailureReturn
import software.amazon.awssdk.crt.mqtt5.OnConnectionSuccessReturn
import software.amazon.awssdk.crt.mqtt5.OnDisconnectionReturn
import software.amazon.awssdk.crt.mqtt5.OnStoppedReturn
import software.amazon.awssdk.crt.mqtt5.QOS
import software.amazon.awssdk.crt.mqtt5.packets.ConnectPacket
import software.amazon.awssdk.crt.mqtt5.packets.PublishPacket
import software.amazon.awssdk.crt.mqtt5.packets.SubscribePacket

/**
 * The mower on the broker at [host]:[port] (plain TCP): it takes commands on [commandIn] (the
 * mower's `mqtt_topics.command_in`) and publishes its answers on [commandOut] (`command_out`).
 */
class MqttMowerLink(
    val mower: MowerSimulator,
    host: String,
    port: Int,
    private val commandIn: String,
    private val commandOut: String,
) : AutoCloseable {
    private val connected = CompletableFuture<Unit>()
    private val client = Mqtt5Client(
        Mqtt5ClientOptions.Mqtt5ClientOptionsBuilder(host, port.toLong())
            .withConnectOptions(ConnectPacket.ConnectPacketBuilder().withClientId("mower/${mower.serial}").build())
            .withLifecycleEvents(object : Mqtt5ClientOptions.LifecycleEvents {
                override fun onAttemptingConnect(client: Mqtt5Client, event: OnAttemptingConnectReturn) = Unit
                override fun onConnectionSuccess(client: Mqtt5Client, event: OnConnectionSuccessReturn) { connected.complete(Unit) }
                override fun onConnectionFailure(client: Mqtt5Client, event: OnConnectionFailureReturn) = Unit
                override fun onDisconnection(client: Mqtt5Client, event: OnDisconnectionReturn) = Unit
                override fun onStopped(client: Mqtt5Client, event: OnStoppedReturn) = Unit
            })
            .withPublishEvents { _, publish -> onCommand(publish.publishPacket) }
            .build(),
    )

    /** Connects and subscribes; returns once the mower listens. */
    fun start(): MqttMowerLink = apply {
        client.start()
        connected.get(10, TimeUnit.SECONDS)
        client.subscribe(SubscribePacket.SubscribePacketBuilder().withSubscription(commandIn, QOS.AT_LEAST_ONCE).build())
            .get(10, TimeUnit.SECONDS)
    }

    /** Sends [message] as the mower, e.g. a status it reports on its own. */
    fun publish(message: String) {
        client.publish(
            PublishPacket.PublishPacketBuilder().withTopic(commandOut).withQOS(QOS.AT_LEAST_ONCE)
                .withPayload(message.toByteArray(Charsets.UTF_8)).build(),
        )
    }

    private fun onCommand(packet: PublishPacket) {
        if (packet.topic != commandIn) return
        // A message that is not a command goes unanswered, as the mower ignores it.
        val answers = runCatching { mower.answer(packet.payload?.decodeToString().orEmpty()) }.getOrDefault(emptyList())
        // A mower answers a moment later, as over its radio link: at once, the answer to a new
        // session's first command would reach the broker before the app's subscription does.
        Thread.sleep(ANSWER_MILLIS)
        answers.forEach(::publish)
    }

    override fun close() {
        client.stop()
        client.close()
    }

    companion object {
        private const val ANSWER_MILLIS = 200L

        /**
         * `MqttMowerLink PORT COMMAND_IN COMMAND_OUT SERIAL UUID [v1]`: runs a mower on the broker at
         * 127.0.0.1:PORT until stopped.
         */
        @JvmStatic
        fun main(args: Array<String>) {
            val mower = MowerSimulator(args[3], UUID.fromString(args[4]), v1 = args.getOrNull(5) == "v1")
            MqttMowerLink(mower, "127.0.0.1", args[0].toInt(), args[1], args[2]).start()
            println("mower ${mower.serial} on ${args[1]} -> ${args[2]}")
            Thread.currentThread().join()
        }
    }
}
