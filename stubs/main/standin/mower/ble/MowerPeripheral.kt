// Stands in for the mower's Bluetooth LE side (its GATT peripheral), which no Robolectric shadow plays.
package standin.mower.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import java.io.ByteArrayOutputStream
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The mower behind the peripheral: takes one message the app wrote and returns the messages it sends back. */
fun interface MowerMessages {
    fun answer(message: String): List<String>
}

/**
 * The mower's GATT peripheral: service abf0 with the write characteristic abf1 and the notify
 * characteristic abf2. Frames the app writes to abf1 (total LE16, index LE16 from 1, then a chunk)
 * are joined into one message for [mower]; each answer goes back as frames notified on abf2, cut
 * at the MTU this peripheral settles on (at most [mtu]). A frame longer than that MTU is refused.
 * As a peripheral does, it answers once the write has completed, as notifications, while the app
 * has them turned on (abf2's CCCD), at the link's next connection event ([answerAfterMillis] on).
 * Only a mower waiting to be paired ([pairing]) advertises as discoverable.
 */
class MowerPeripheral(private val mower: MowerMessages, private val mtu: Int = 517, private val answerAfterMillis: Long = 30, private val pairing: Boolean = false) {
    val service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
    val writeCharacteristic = BluetoothGattCharacteristic(
        WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
        BluetoothGattCharacteristic.PERMISSION_WRITE,
    )
    val notifyCharacteristic = BluetoothGattCharacteristic(
        NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ,
    )
    /** Every message the app wrote, joined from its frames. */
    val received = mutableListOf<String>()

    init {
        notifyCharacteristic.addDescriptor(
            BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE)
        )
        service.addCharacteristic(writeCharacteristic)
        service.addCharacteristic(notifyCharacteristic)
    }

    /** What the mower advertises: its flags (LE general discoverable while waiting to be paired; BR/EDR not supported), service abf0. */
    fun scanResult(device: BluetoothDevice): ScanResult {
        val advertisement = byteArrayOf(2, 0x01, if (pairing) 0x06 else 0x04, 3, 0x03, 0xF0.toByte(), 0xAB.toByte())
        return ScanResult(device, ScanRecord.parseFromBytes(advertisement), -50, System.nanoTime())
    }

    /** The app's callback as the mower's side of the link sees it: writes to abf1 reach the mower. */
    fun wrap(app: BluetoothGattCallback): BluetoothGattCallback = Link(app)

    private inner class Link(private val app: BluetoothGattCallback) : BluetoothGattCallback() {
        private var linkMtu = 23
        private var total = 0
        private val buffer = ByteArrayOutputStream()
        private var notifying = false
        /** Answers not notified yet, oldest first. */
        private val pending = ArrayDeque<ByteArray>()

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) = app.onConnectionStateChange(gatt, status, newState)
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)
        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            app.onDescriptorWrite(gatt, descriptor, status)
            @Suppress("DEPRECATION")
            if (descriptor.uuid == CCCD) synchronized(this) { notifying = descriptor.value contentEquals BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE }
            answerLater(gatt)
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            linkMtu = minOf(mtu, this@MowerPeripheral.mtu)
            app.onMtuChanged(gatt, linkMtu, status)
        }

        @Synchronized
        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            @Suppress("DEPRECATION") val frame = characteristic.value
            // A frame longer than the MTU the link settled on is refused (invalid attribute length).
            val tooLong = characteristic.uuid == WRITE && frame.size > linkMtu
            app.onCharacteristicWrite(gatt, characteristic, if (tooLong) BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH else status)
            if (characteristic.uuid != WRITE || tooLong || frame.size < 4) return
            val frameTotal = (frame[0].toInt() and 0xFF) or ((frame[1].toInt() and 0xFF) shl 8)
            val index = (frame[2].toInt() and 0xFF) or ((frame[3].toInt() and 0xFF) shl 8)
            if (index == 1) { total = frameTotal; buffer.reset() }
            buffer.write(frame, 4, frame.size - 4)
            if (index != total) return
            val message = buffer.toString(Charsets.UTF_8)
            received += message
            mower.answer(message).forEach { pending += it.toByteArray() }
            answerLater(gatt)
        }

        /** Notifies the answers waiting, on the radio's thread after the callback that called it, if the app listens by then. */
        private fun answerLater(gatt: BluetoothGatt) {
            RADIO.schedule({ synchronized(this) { while (notifying && pending.isNotEmpty()) notify(gatt, pending.removeFirst()) } }, answerAfterMillis, TimeUnit.MILLISECONDS)
        }

        private fun notify(gatt: BluetoothGatt, bytes: ByteArray) {
            val chunk = linkMtu - 4
            val count = maxOf(1, (bytes.size + chunk - 1) / chunk)
            for (i in 0 until count) {
                val part = bytes.copyOfRange(i * chunk, minOf(bytes.size, (i + 1) * chunk))
                val frame = byteArrayOf(count.toByte(), (count shr 8).toByte(), (i + 1).toByte(), ((i + 1) shr 8).toByte()) + part
                @Suppress("DEPRECATION") notifyCharacteristic.value = frame
                app.onCharacteristicChanged(gatt, notifyCharacteristic, frame)
                @Suppress("DEPRECATION") app.onCharacteristicChanged(gatt, notifyCharacteristic)
            }
        }
    }

    companion object {
        val SERVICE: UUID = UUID.fromString("0000abf0-0000-1000-8000-00805f9b34fb")
        val WRITE: UUID = UUID.fromString("0000abf1-0000-1000-8000-00805f9b34fb")
        val NOTIFY: UUID = UUID.fromString("0000abf2-0000-1000-8000-00805f9b34fb")
        val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        private val RADIO = Executors.newSingleThreadScheduledExecutor { Thread(it, "mower peripheral").apply { isDaemon = true } }
    }
}
