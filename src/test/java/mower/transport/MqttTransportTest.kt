/*
 * Sends a start command through the app's MQTT transport to a simulated mower on a local broker
 * and checks the mowing status that comes back. The broker, the simulator's MQTT link, the
 * endpoint router with a fixed token and the ConnectionRouter are built as fields. simulatedMower
 * joins them, carrying the broker's endpoint and the topic pair. The test first checks that the
 * router picks MQTT for this mower, then runs a writer. stop closes everything in reverse order of
 * use.
 */
package mower.transport

import app.auth.Auth
import app.auth.Token
import app.garden.calendar.defaultJson
import app.mower2.ApiConfig
import app.mower2.DeviceConfiguration
import app.mower2.DeviceInfo
import app.mower2.simulatedMower
import app.mqtt.MqttEndpointRouter
import app.status.state.MowerState
import command.response.MowerStatusV0Response
import common.Topics
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import standin.LocalBroker
import standin.mower.MowerSimulator
import standin.mower.MqttMowerLink

/**
 * The app's transport as the session builds it (ConnectionRouter over MqttEndpointRouter and its
 * MqttConnection, for the endpoint the cloud hands out) reaches a broker on this machine: a start
 * command goes to the stand-in mower's command_in and its mowing status comes back on command_out.
 */
class MqttTransportTest {
    private val broker = LocalBroker()
    private val simulator = MowerSimulator("S1", UUID.randomUUID())
    /**
     * The simulator listens on mower/S1/in and answers on mower/S1/out; the Topics below mirror
     * this from the app's side, with from as the out topic and to as the in topic.
     */
    private val link = MqttMowerLink(simulator, "127.0.0.1", broker.port, "mower/S1/in", "mower/S1/out").start()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The last argument supplies a fixed bearer token, so no sign-in is needed to reach the
     * broker.
     */
    private val mqtt = MqttEndpointRouter(
        scope,
        ApiConfig.ClientConfig(UUID.randomUUID(), emptySet(), "app://signed-in", "app://signed-out", "KR"),
        DeviceInfo(device = "test", model = "test", product = "test", system = DeviceInfo.Platform.TEST, systemVersion = "1"),
    ) { Auth(1, Token("Bearer", 3600, "aGVhZGVy.cGF5bG9hZA.c2lnbmF0dXJl", "refresh")) }
    private val router = ConnectionRouter(DeviceConfiguration(), mqtt, null, defaultJson, scope)
    private val mower = simulatedMower(simulator, 7, emptySet(), broker.endpoint, Topics(from = "mower/S1/out", to = "mower/S1/in"))

    /**
     * The router closes first, while the broker is still up, then the scope its coroutines run in,
     * then the simulator's link and the broker.
     */
    @After
    fun stop() {
        runBlocking { router.close() }
        scope.cancel()
        link.close()
        broker.close()
    }

    @Test
    fun startCommandIsAnsweredWithTheMowingStatus() = runBlocking {
        // The mower record carries the broker's endpoint, so MQTT is the medium chosen.
        assertEquals(CommunicationMedium.MQTT, router.determineTransport(mower))
        // execute sends the command and waits for the reply; the cast fails the test if the answer
        // is of another type.
        val answer = router.createWriter(mower).execute() as MowerStatusV0Response
        assertEquals(MowerState.GRASS_CUTTING, answer.data.lastStatus)
        assertEquals(CommunicationMedium.MQTT, answer.medium)
        // Checks that the simulator itself moved to cutting, not just that the reply reports it.
        assertEquals(MowerSimulator.GRASS_CUTTING, simulator.state)
    }
}
