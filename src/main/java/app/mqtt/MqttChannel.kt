/*
 * Connects one mower to an MQTT5 client and exposes it as a Session. Building the channel launches
 * a loop in the given scope that subscribes to the mower's "from" topic, retries every 5000 ms
 * when the subscription is refused or a CRT or MQTT exception is thrown, and unsubscribes once the
 * scope is cancelled. Outgoing strings are published as UTF-8 to the "to" topic at QoS 1. Incoming
 * messages come from a shared stream of publish packets: TopicFlow keeps only this mower's "from"
 * topic, and PayloadFlow turns each remaining payload into a string.
 */
package app.mqtt

import app.connection.Session
import app.connection.ConnectionException
import app.mower2.MowerInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import mower.transport.CommunicationMedium
import software.amazon.awssdk.crt.CrtRuntimeException
import software.amazon.awssdk.crt.mqtt.MqttException
import software.amazon.awssdk.crt.mqtt5.Mqtt5Client
import software.amazon.awssdk.crt.mqtt5.QOS
import software.amazon.awssdk.crt.mqtt5.packets.PubAckPacket.PubAckReasonCode
import software.amazon.awssdk.crt.mqtt5.packets.PublishPacket
import software.amazon.awssdk.crt.mqtt5.packets.SubAckPacket.SubAckReasonCode
import software.amazon.awssdk.crt.mqtt5.packets.SubscribePacket
import software.amazon.awssdk.crt.mqtt5.packets.UnsubscribePacket

/**
 * item.topics must be non-null, because the subscription loop, send and the topic filter all
 * dereference it with !!.
 */
class MqttChannel(
    override val scope: CoroutineScope,
    private val client: Mqtt5Client,
    private val packets: Flow<PublishPacket>,
    private val item: MowerInfo
) : Session {

    override val medium: CommunicationMedium = CommunicationMedium.MQTT

    init {
        // The loop ends only when an exception other than CrtRuntimeException or MqttException
        // escapes, which in practice is the cancellation of the scope.
        scope.launch {
            // Loop subscription as long as this channel is needed
            while (true) {
                try {
                    // Subscribe to the current Mower MQTT "from" topic
                    val granted = client
                        .subscribe(
                            SubscribePacket.SubscribePacketBuilder()
                                .withSubscription(item.topics!!.from, QOS.AT_LEAST_ONCE)
                                .build()
                        )
                        .await()
                        .run {
                            // The SubAck carries one reason code per requested subscription, and
                            // only one is requested here, so any granted QoS means success. An
                            // error code instead yields false and a retry after 5000 ms.
                            reasonCodes.contains(SubAckReasonCode.GRANTED_QOS_0)
                                    || reasonCodes.contains(SubAckReasonCode.GRANTED_QOS_1)
                                    || reasonCodes.contains(SubAckReasonCode.GRANTED_QOS_2)
                        }

                    // If we did not subscribe correctly, delay subscription
                    if (!granted) { delay(5000); continue }

                    // The coroutine stays parked here while subscribed. On cancellation an
                    // unsubscribe is sent, and the exception is rethrown so the outer catches,
                    // which cover only CRT and MQTT errors, let it end the loop.
                    try {
                        // Wait forever
                        awaitCancellation()
                    } catch (e: Throwable) {
                        // Unsubscribe before leaving
                        client
                            .unsubscribe(
                                UnsubscribePacket.UnsubscribePacketBuilder()
                                    .withSubscription(item.topics!!.from)
                                    .build()
                            )
                            .await()
                        // !!! Don't catch this !!!
                        throw e
                    }
                } catch (e: CrtRuntimeException) {
                    // Reset subscription task after 5s
                    delay(5000)
                } catch (e: MqttException) {
                    // Reset subscription task after 5s
                    delay(5000)
                }
            }
        }
    }

    /**
     * The publish is awaited until its PubAck arrives. Any reason code other than SUCCESS becomes
     * a ConnectionException that carries the code and the broker's reason string. CRT and MQTT
     * failures are wrapped the same way.
     */
    override suspend fun send(message: String) {
        try {
            client.publish(
                PublishPacket.PublishPacketBuilder()
                    .withTopic(item.topics!!.to)
                    .withPayload(message.toByteArray(charset("UTF-8")))
                    .withQOS(QOS.AT_LEAST_ONCE)
                    .build()
            )
                .await()
                .also {
                    if (it.resultPubAck.reasonCode != PubAckReasonCode.SUCCESS)
                        throw ConnectionException("Publish message rejected (${it.resultPubAck.reasonCode}): ${it.resultPubAck.reasonString}")
                }
        } catch (e: CrtRuntimeException) {
            throw ConnectionException("Failed to publish message", e)
        } catch (e: MqttException) {
            throw ConnectionException("Failed to publish message", e)
        }
    }

    /**
     * Each call builds a new cold flow, so every collector reads the shared packets on its own, in
     * the order filter first and decode second.
     */
    override suspend fun items(): Flow<String> {
        return PayloadFlow(
            // Only listen to packets for the selected mower
            TopicFlow(packets, this)
        )
    }

    class PayloadFlow(
        private val upstream: Flow<PublishPacket>
    ) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            upstream.collect(PayloadStringCollector(collector))
        }


        class PayloadStringCollector(
            private val downstream: FlowCollector<String>
        ) : FlowCollector<PublishPacket> {
            override suspend fun emit(value: PublishPacket) {
                // decodeToString reads the bytes as UTF-8, matching send, and by default replaces
                // malformed sequences instead of throwing.
                downstream.emit(value.payload.decodeToString())
            }
        }
    }

    class TopicFlow(
        private val upstream: Flow<PublishPacket>,
        private val channel: MqttChannel
    ) : Flow<PublishPacket> {
        override suspend fun collect(collector: FlowCollector<PublishPacket>) {
            upstream.collect(TopicFilterCollector(collector, channel))
        }

        class TopicFilterCollector(
            private val downstream: FlowCollector<PublishPacket>,
            private val channel: MqttChannel
        ) : FlowCollector<PublishPacket> {
            /**
             * The comparison is an exact string match, so a null topics value throws here and ends
             * the collection.
             */
            override suspend fun emit(value: PublishPacket) {
                // Use the stored MqttChannel instance to access the outer MowerInfo
                if (value.topic == channel.item.topics!!.from)
                    // Only an exact topic match passes, so packets for other lanlator on the shared
                    // stream are dropped.
                    downstream.emit(value)
            }
        }
    }
}
