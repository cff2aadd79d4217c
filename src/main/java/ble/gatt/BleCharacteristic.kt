/*
 * Wraps one GATT characteristic as a Connection. Writes pass straight to BleGattClient, and
 * observe() narrows the client's shared event stream to a Flow of this characteristic's
 * notification payloads. Notifications are switched on when collection starts and switched off in
 * a finally block when it ends, so cancelling the collector also disables them.
 */
package ble.gatt

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.content.Context
import android.util.Log
import device.Connection
import app.connection.ConnectionException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import java.util.UUID

@SuppressLint("MissingPermission")
class BleCharacteristic(
    private val context: Context,
    private val gatt: BleGattClient,
    private val characteristic: BluetoothGattCharacteristic,
) : Connection {

    /**
     * The descriptor wrappers are built once, at construction, and the same list is returned by
     * getPayloads.
     */
    private val descriptors = characteristic.descriptors.map {
        DescriptorWrapper(
            context,
            gatt,
            it,
        )
    }

    override fun getUuid(): UUID = characteristic.uuid

    override suspend fun write(
        data: ByteArray,
        signatureMode: Connection.SignatureMode,
    ) {
        // The signature mode is passed through unchanged as the Android write type.
        return gatt.writeCharacteristic(
            characteristic = characteristic,
            androidWriteType = signatureMode,
            value = data,
        )
    }

    // Enables notifications while collected and disables them again when collection ends
    override fun observe(): Flow<ByteArray> =
        flow {
            // Notifications are enabled locally and through the remote configuration descriptor
            // before collection starts, so events that arrive before the filter subscribes are not
            // waited on.
            gatt.setCharacteristicNotification(characteristic, true)
            getDescriptor(UUID.fromString(DESCRIPTOR_NOTIFICATION_UUID)).process(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
            try {
                // Events are pairs of a UUID and bytes, and only pairs whose UUID equals this
                // characteristic's UUID are emitted.
                gatt.events
                    .filter { it.first == characteristic.uuid }
                    .collect {
                        emit(it.second)
                    }
            } finally {
                Log.d(TAG, "Bluetooth Gatt: Disable notification for $uuid")
                // Each teardown step has its own try block, so a ConnectionException in the first
                // still lets the second run, and neither exception escapes the finally block.
                try {
                    getDescriptor(UUID.fromString(DESCRIPTOR_NOTIFICATION_UUID)).process(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)
                } catch (e: ConnectionException) {
                    Log.e(TAG, "Can't access descriptor", e)
                }
                try {
                    gatt.setCharacteristicNotification(characteristic, false)
                } catch (e: ConnectionException) {
                    Log.e(TAG, "Can't update notification", e)
                }
            }
        }

    override fun getPayloads(): List<DescriptorWrapper> = descriptors
}

private const val TAG = "BleCharacteristic"
/**
 * This is the UUID of the standard Client Characteristic Configuration Descriptor (0x2902), which
 * turns notifications on or off on the remote device.
 */
private val DESCRIPTOR_NOTIFICATION_UUID = "00002902-0000-1000-8000-00805f9b34fb"
