/*
 * Publishes the target characteristic's UUID paired with the bytes being written on the client's
 * events flow, then reports the operation as not settled.
 */
package app.ble.op

import android.bluetooth.BluetoothGattCharacteristic
import ble.gatt.BleGattClient

class CharacteristicWrite(
    private val value: ByteArray,
    private val characteristic: BluetoothGattCharacteristic,
) : OperationRunner {
    override suspend fun perform(
        client: BleGattClient,
        operation: GattOperation?,
    ): Boolean {
        client.events.emit(
            Pair(
                characteristic.uuid,
                value
            )
        )
        // Returns false, as the other runners do when no pending operation's result is completed.
        return false
    }
}
