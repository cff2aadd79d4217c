/*
 * Runs app-side BLE GATT requests one at a time and matches the Android GATT callbacks to them
 * through two queues. Each public suspend method builds an operation, sends it on requestQueue and
 * suspends in await until the dispatcher finishes it. Callback overrides only post events to the
 * unbounded eventQueue. One dispatcher coroutine selects between the queues: while a request is
 * active it reads only from eventQueue, so no second request starts until perform reports the
 * first one done. Cancelling scope disconnects and closes gatt and closes both queues with
 * NullResult, which ends the dispatcher.
 */
package ble.gatt

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Build
import app.ble.op.CharacteristicValueCheck
import app.ble.op.CharacteristicWrite
import app.ble.op.CharacteristicWriteOperation
import app.ble.op.CharacteristicWriteResult
import app.ble.op.ConnectOperation
import app.ble.op.ConnectionStateChange
import app.ble.op.DescriptorWriteCheck
import app.ble.op.DescriptorWriteOperation
import app.ble.op.DescriptorWriteResult
import app.ble.op.DiscoverServicesOperation
import app.ble.op.GattOperation
import app.ble.op.MtuChange
import app.ble.op.OperationRunner
import app.ble.op.RequestMtuOperation
import app.ble.op.ServicesDiscovered
import app.ble.op.SetNotification
import device.Connection
import device.Container
import device.Registry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import java.util.UUID
import queue.OperationQueue
import queue.post

class BleGattClient(val context: Context,
                    val scope: CoroutineScope,
                    val device: BleDevice
) : BluetoothGattCallback(), Registry {

    /**
     * Holds up to 10 extra buffered values; when full, the oldest is dropped rather than
     * suspending the emitter.
     */
    val events = MutableSharedFlow<Pair<UUID, ByteArray>>(
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST)

    var gatt: BluetoothGatt? = null

    var error: Int? = null

    var status: Int = BluetoothProfile.STATE_DISCONNECTED

    /**
     * Reading this through getItems before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var services: List<Container>

    override fun getItems(): List<Container> = services

    init {
        // Suspends until scope is cancelled, then the finally block runs the teardown; disconnect
        // comes before close because a closed gatt can no longer be used.
        scope.launch {
            try {
                awaitCancellation()
            } finally {
                gatt?.disconnect()
                gatt?.close()

                // Closing both queues with NullResult is what lets the dispatcher below leave its
                // endless loop through its catch.
                eventQueue.close(NullResult())
                requestQueue.close(NullResult())
            }
        }
    }

    ////  App driven requests and requests responses  ////

    @Throws(NullEvent::class)
    suspend fun requestConnection(autoconnect: Boolean) {
        // A non-null gatt means a connection already exists, so a second connect fails at once
        // instead of being queued.
        if (gatt != null) {
            throw NullEvent()
        }
        val op = ConnectOperation(autoconnect)
        requestQueue.send(op)
        // Returns only after the dispatcher has executed the operation and fed it callback events
        // until it reports done.
        op.await()
    }

    suspend fun setCharacteristicNotification(
        characteristic: BluetoothGattCharacteristic,
        enable: Boolean) {
        val op = SetNotification(characteristic, enable)
        requestQueue.send(op)
        op.await()
    }

    suspend fun writeDescriptor(descriptor: BluetoothGattDescriptor, value: ByteArray) {
        val op = DescriptorWriteOperation(descriptor, value)
        requestQueue.send(op)
        op.await()
    }

    suspend fun writeCharacteristic(
        characteristic: BluetoothGattCharacteristic,
        androidWriteType: Connection.SignatureMode,
        value: ByteArray) {
        val op = CharacteristicWriteOperation(characteristic, androidWriteType, value)
        requestQueue.send(op)
        op.await()
    }

    override suspend fun loadAll() {
        val op = DiscoverServicesOperation()
        requestQueue.send(op)
        op.await()
    }

    override suspend fun load(mtu: Int): Int {
        val op = RequestMtuOperation(mtu)
        requestQueue.send(op)
        // The awaited result is cast to Int; a result of any other type throws ClassCastException
        // here.
        return op.await() as Int
    }

    ////  GattCallback implementation  ////

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        // The status argument is dropped; only the new state reaches the operation.
        eventQueue.post(ConnectionStateChange(newState))
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        eventQueue.post(ServicesDiscovered(gatt, status))
    }

    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        // The SDK checks in each pair of overloads let a given event post from just one of them:
        // API 33 and up uses the overload that passes value, older versions use this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return
        // The value is cloned so later callbacks that reuse the same characteristic object cannot
        // change the bytes already posted.
        @Suppress("DEPRECATION")
        eventQueue.post(CharacteristicValueCheck(status, characteristic.value.clone(), characteristic))
    }

    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        eventQueue.post(CharacteristicValueCheck(status, value, characteristic))
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        eventQueue.post(CharacteristicWriteResult(status, characteristic))
    }

    override fun onDescriptorRead(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return
        // Same version split and cloning as the characteristic read pair above.
        @Suppress("DEPRECATION")
        eventQueue.post(DescriptorWriteCheck(status, descriptor.value.clone(), descriptor))
    }

    override fun onDescriptorRead(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int, value: ByteArray) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        eventQueue.post(DescriptorWriteCheck(status, value, descriptor))
    }

    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        eventQueue.post(DescriptorWriteResult(status, descriptor))
    }

    /**
     * A value change on a characteristic is posted as a CharacteristicWrite event, using the
     * passed value on API 33 and up.
     */
    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        eventQueue.post(CharacteristicWrite(value, characteristic))
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        // On older versions the value is read from the characteristic and cloned, as in
        // onCharacteristicRead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return
        @Suppress("DEPRECATION")
        eventQueue.post(CharacteristicWrite(characteristic.value.clone(), characteristic))
    }

    override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
        // Both the status and the new MTU are passed on.
        eventQueue.post(MtuChange(status, mtu))
    }

    ////  Event dispatching  ////

    /** Queue up transient GATT callback requests */
    private val requestQueue = OperationQueue<GattOperation>()

    /** Queue of GATT callback operations that are part of a GATT request definition flow */
    private val eventQueue = OperationQueue<OperationRunner>(Channel.UNLIMITED)

    /** Handle return values from Gatt Operations */
    init {
        // The dispatcher is the only reader of both queues, so operations and events are performed
        // on this single coroutine in order.
        scope.launch {
            try {
                while (true) {
                    // select prefers its first clause when both are ready, so a waiting request is
                    // taken before an idle event.
                    select<Unit> {
                        // Run a request and feed it callback events until it reports completion
                        requestQueue.onReceive { op ->
                            if (op.execute(this@BleGattClient) as Boolean) {
                                // If execute returns false, the request is dropped without reading
                                // any events and its result is not closed here.
                                try {
                                    while (true) {
                                        // Each event is performed against the active request; a
                                        // true result ends that request, and events returning
                                        // false are consumed and the loop waits for the next one.
                                        if (eventQueue.receive().perform(this@BleGattClient, op) as Boolean) {
                                            break
                                        }
                                    }
                                } finally {
                                    // Runs even when the event queue is closed or perform throws,
                                    // so the caller suspended in await is released either way.
                                    op.result.close(NullResult())
                                }
                            }
                        }

                        // Interpret incoming callback responses from the BLE stack
                        eventQueue.onReceive { op ->
                            op.perform(this@BleGattClient, null)
                        }
                    }
                }
            } catch (e: NullResult) {
                // The queues are closed with NullResult once the scope is cancelled
            }
        }
    }
}
