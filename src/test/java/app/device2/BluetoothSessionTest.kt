/*
 * Sets up a simulated BLE peripheral at a known address and connects to it through the app's
 * BleManager. The first test opens a BluetoothSession directly and checks that a long message and
 * a long reply each cross whole. The second sends a status command through ConnectionRouter, with
 * Bluetooth as its only link. Each test cancels its own supervisor scope in finally, so session
 * coroutines stop even when an assertion fails.
 */
package app.device2

import app.garden.calendar.defaultJson
import app.mower2.DeviceConfiguration
import app.mower2.FeatureFlag
import app.mower2.MowerLocalSettings
import app.mower2.OfflineSession
import ble.gatt.BleManager
import java.util.UUID
import mower.transport.CommunicationMedium
import mower.transport.ConnectionRouter
import standin.mower.MowerSimulator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.mower.ble.MowerPeripheral
import standin.mower.ble.install

/**
 * Messages longer than a frame cross the Bluetooth link whole: the app cuts them at the MTU the
 * mower settles on and joins the mower's frames again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BluetoothSessionTest {

    @Test
    fun messagesLongerThanTheMtuCrossWhole() = runBlocking {
        // The reply is 103 characters long, several times the 23-byte MTU.
        val answer = "{\"dat\":{\"mac\":\"AA:BB:CC:DD:EE:FF\",\"fw\":\"" + "7".repeat(60) + "\"}}"
        // The peripheral answers every message with that reply, and it runs at an MTU of 23.
        val peripheral = MowerPeripheral({ listOf(answer) }, mtu = 23)
        peripheral.install(RuntimeEnvironment.getApplication(), "AA:BB:CC:DD:EE:FF")
        val manager = BleManager.create(RuntimeEnvironment.getApplication())!!
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        try {
            val session = withTimeout(30_000) {
                // The lower-case name still finds the peripheral installed under the upper-case
                // address.
                BluetoothSession.create(scope, manager.fetchByName("aa:bb:cc:dd:ee:ff")!!)
            }
            // The command is 71 characters, so it must be cut into several writes.
            val message = "{\"cmd\":100,\"uuid\":\"" + "x".repeat(50) + "\"}"
            val reply = withTimeout(30_000) {
                // Starting undispatched subscribes to frames before sendText runs, so the reply
                // cannot be emitted with no collector.
                val first = async(start = CoroutineStart.UNDISPATCHED) { session.frames.first() }
                session.sendText(message)
                first.await()
            }
            // The peripheral must see the message joined back into a single string, not its
            // pieces.
            assertEquals(listOf(message), peripheral.received)
            assertEquals(answer, reply)
        } finally {
            scope.cancel()
        }
    }

    @Test
    fun aCommandReachesTheMowerOverBluetoothThroughTheRouter(): Unit = OfflineSession(
        MowerSimulator("S1", UUID.randomUUID()), lanlator.Product(7, "M"),
    ).use { offline ->
        runBlocking {
            // This peripheral answers with the simulator's replies, 200 ms after each message.
            val peripheral = MowerPeripheral(offline.simulator, answerAfterMillis = 200)
            peripheral.install(RuntimeEnvironment.getApplication(), offline.simulator.mac)
            // The capability key lets this mower be controlled over Bluetooth.
            val mower = offline.mower(7, FeatureFlag.BLUETOOTH_CONTROL.key)
            // Pairing keeps the mower's Bluetooth address in the app's settings of the mower.
            offline.session.loadMowerSettings(mower.name, MowerLocalSettings(offline.simulator.mac))
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
            val bluetooth = DeviceSessionManager(scope, BleManager.create(RuntimeEnvironment.getApplication())!!)
            // The second argument is null, so Bluetooth is the only way this router can reach the
            // mower.
            val router = ConnectionRouter(DeviceConfiguration(), null, bluetooth, defaultJson, scope)
            try {
                val status = withTimeout(30_000) { router.createObserver(mower).execute() }
                assertEquals(CommunicationMedium.BLUETOOTH, (status as command.response.CommandResponse).medium)
                // Exactly one message reached the peripheral.
                assertEquals(1, peripheral.received.size)
            } finally {
                scope.cancel()
            }
        }
    }
}
