/*
 * Holds a write type, value and characteristic as an OperationRunner, but perform returns false
 * for every client and operation passed in.
 */
package app.ble.op

import android.bluetooth.BluetoothGattCharacteristic
import ble.gatt.BleGattClient

class CharacteristicValueCheck(
    private val writeType: Int,
    private val value: ByteArray,
    private val characteristic: BluetoothGattCharacteristic,
) : OperationRunner {
    override suspend fun perform(
        client: BleGattClient,
        operation: GattOperation?,
    ): Boolean {
        return false
    }
}
