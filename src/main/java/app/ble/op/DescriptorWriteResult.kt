/*
 * Pairs a descriptor write callback with the pending DescriptorWriteOperation by descriptor UUID.
 * On a match it sends Unit for status 0 or an IndexedResult holding the status, and returns true.
 * A different operation type or a different UUID leaves the request pending and returns false.
 */
package app.ble.op

import android.bluetooth.BluetoothGattDescriptor
import android.util.Log
import ble.gatt.BleGattClient
import ble.gatt.IndexedResult

class DescriptorWriteResult(
    private val status: Int,
    private val descriptor: BluetoothGattDescriptor,
) : OperationRunner {
    override suspend fun perform(
        client: BleGattClient,
        operation: GattOperation?,
    ): Boolean {
        if (operation !is DescriptorWriteOperation) {
            return false
        }
        // A mismatch is logged as a warning rather than failing the requested operation.
        if (operation.descriptor.uuid != descriptor.uuid) {
            Log.w(
                javaClass.simpleName,
                "Bluetooth Gatt descriptor ${descriptor.uuid} written, but ${operation.descriptor.uuid} was requested"
            )
            return false
        }
        if (status == 0) {
            "Bluetooth Gatt descriptor ${descriptor.uuid} written"
            operation.result.send(Unit)
        } else {
            "Bluetooth Gatt failed to write descriptor ${descriptor.uuid}: $status"
            operation.result.trySend(IndexedResult(status))
        }
        return true
    }
}
