package iot

import app.garden.calendar.defaultJson
import app.mower.MowerStatusData
import app.status.state.MowerState
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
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
import standin.LocalBroker
import standin.mower.MowerSimulator
import standin.mower.MqttMowerLink

/**
 * The app's MQTT client, built as MqttConnection builds it for the endpoint the cloud hands out,
 * reaches a broker on this machine: a start command goes to the stand-in mower's command_in and
 * its status comes back on command_out.
 */
class MqttClientBuilderTest {
    private val broker = LocalBroker()
    private val mower = MqttMowerLink(MowerSimulator("S1", UUID.randomUUID()), "127.0.0.1", broker.port, "mower/S1/in", "mower/S1/out").start()
    private val received = LinkedBlockingQueue<String>()
    private val connected = CompletableFuture<Unit>()
    private val client: Mqtt5Client = MqttClientBuilder.newWebsocketBuilder(
        broker.endpoint,
        MqttClientBuilder.WebsocketCredentials().apply { name = "username"; kind = "jwt"; value = "a.b"; signature = "c" },
    )
        .withPort(443)
        .withConnectProperties(ConnectPacket.ConnectPacketBuilder().withClientId("KR/USER/1/UTC/test"))
        .withConnackTimeoutMs(15000)
        .withLifecycleEvents(object : Mqtt5ClientOptions.LifecycleEvents {
            override fun onAttemptingConnect(client: Mqtt5Client, event: OnAttemptingConnectReturn) = Unit
            override fun onConnectionSuccess(client: Mqtt5Client, event: OnConnectionSuccessReturn) { connected.complete(Unit) }
            override fun onConnectionFailure(client: Mqtt5Client, event: OnConnectionFailureReturn) = Unit
            override fun onDisconnection(client: Mqtt5Client, event: OnDisconnectionReturn) = Unit
            override fun onStopped(client: Mqtt5Client, event: OnStoppedReturn) = Unit
        })
        .withPublishEventsCallback { _, publish -> received += publish.publishPacket.payload.decodeToString() }
        .build()

    @After
    fun stop() {
        client.stop()
        client.close()
        mower.close()
        broker.close()
    }

    @Test
    fun startCommandIsAnsweredWithTheMowingStatus() {
        client.start()
        connected.get(10, TimeUnit.SECONDS)
        client.subscribe(SubscribePacket.SubscribePacketBuilder().withSubscription("mower/S1/out", QOS.AT_LEAST_ONCE).build())
            .get(10, TimeUnit.SECONDS)
        client.publish(
            PublishPacket.PublishPacketBuilder().withTopic("mower/S1/in").withQOS(QOS.AT_LEAST_ONCE)
                .withPayload("""{"cmd":1,"sn":"S1","tm":"10:00:00","dt":"01/06/2025","id":4242}""".toByteArray()).build(),
        ).get(10, TimeUnit.SECONDS)

        val status = defaultJson.parseToJsonElement(received.poll(10, TimeUnit.SECONDS)!!).jsonObject
        assertEquals(4242, status.getValue("cfg").jsonObject.getValue("id").jsonPrimitive.int)
        val data = defaultJson.decodeFromJsonElement(MowerStatusData.serializer(), status.getValue("dat"))
        assertEquals(MowerState.GRASS_CUTTING, data.lastStatus)
    }
}
