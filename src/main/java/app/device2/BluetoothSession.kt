/*
 * Opens a session on a transport and exchanges text with one service on it. create connects, loads
 * the client and an mtu, and fails with ConnectionException if the service is missing. sendText
 * writes BluetoothFrame packets to one characteristic, while frames turns another characteristic's
 * bytes into strings shared in the session scope.
 */
package app.device2

import app.connection.ConnectionException
import device.Container
import device.Registry
import device.Transport
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.*

class BluetoothSession private constructor(
    private val scope: CoroutineScope,
    private val target: Transport,
    private val client: Registry,
    private val service: Container,
    private val mtu: Int
) {
    companion object Factory {
        suspend fun create(scope: CoroutineScope, device: Transport, reconnect: Boolean = true): BluetoothSession {
            val client = device.send(scope, reconnect)
            client.loadAll()
            // Whatever value load returns is kept as mtu and sets the frame size in sendText.
            val mtu = client.load(517)
            val service = try {
                client.getItem(UUID.fromString("0000abf0-0000-1000-8000-00805f9b34fb"))
            } catch (throwable: NoSuchElementException) {
                throw ConnectionException("Service not found", throwable)
            }

            return BluetoothSession(scope, device, client, service, mtu)
        }
    }

    // Adapts a byte-array flow to strings, decoding each emitted array as UTF-8 on arrival; frames
    // are not reassembled here.
    private class ByteFrameFlow(private val source: Flow<ByteArray>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            return source.collect(FrameCollector(collector))
        }

        private class FrameCollector(private val collector: FlowCollector<String>) : FlowCollector<ByteArray> {
            override suspend fun emit(value: ByteArray) {
                val data = value.decodeToString()
                collector.emit(data)
            }
        }
    }

    suspend fun sendText(s: String) {
        val bytes = s.toByteArray()

        val packets = BluetoothFrame.split(bytes, mtu)
        for (i in packets) {
            try {
                // The characteristic is looked up again for every packet, so a missing one aborts
                // with ConnectionException after earlier packets were already sent.
                val characteristic = service.getItem(UUID.fromString("0000abf1-0000-1000-8000-00805f9b34fb"))
                characteristic.send(i.toBytes())
            } catch (throwable: NoSuchElementException) {
                throw ConnectionException("Characteristic not found", throwable)
            }
        }
    }

    // This runs during construction, so a missing characteristic throws out of create. The catch
    // ends the flow quietly on ConnectionException and rethrows anything else. Eagerly starts
    // collecting at once, and with no replay, late subscribers get only later strings.
    val frames = ByteFrameFlow(
        (
            try {
                service.getItem(UUID.fromString("0000abf2-0000-1000-8000-00805f9b34fb"))
            } catch (throwable: NoSuchElementException) {
                throw ConnectionException("Characteristic not found", throwable)
            }.observe().collectBytes()
        )
    )
        .catch { throwable ->
            if (throwable !is ConnectionException) {
                throw throwable
            }
        }
        .shareIn(scope, SharingStarted.Eagerly)
}
