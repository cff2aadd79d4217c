/*
 * Holds a write type, value and descriptor as an OperationRunner, but perform returns false for
 * every client and operation passed in.
 */
package app.ble.op

import android.bluetooth.BluetoothGattDescriptor
import ble.gatt.BleGattClient

class DescriptorWriteCheck(
    private val writeType: Int,
    private val value: ByteArray,
    private val descriptor: BluetoothGattDescriptor,
) : OperationRunner {
    override suspend fun perform(
        client: BleGattClient,
        operation: GattOperation?,
    ): Boolean {
        return false
    }
}
