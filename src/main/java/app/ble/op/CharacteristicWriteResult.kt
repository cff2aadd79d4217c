/*
 * Matches a characteristic write callback against the pending operation and completes that
 * operation's result channel with success or the failing status. It returns true only when the
 * pending operation is a CharacteristicWriteOperation for the same characteristic UUID. In every
 * other case the operation stays pending and false is returned.
 */
package app.ble.op

import android.bluetooth.BluetoothGattCharacteristic
import android.util.Log
import ble.gatt.BleGattClient
import ble.gatt.IndexedResult

class CharacteristicWriteResult(
    private val status: Int,
    private val characteristic: BluetoothGattCharacteristic,
) : OperationRunner {
    override suspend fun perform(
        client: BleGattClient,
        operation: GattOperation?,
    ): Boolean {
        if (operation !is CharacteristicWriteOperation) {
            return false
        }
        // On a UUID mismatch the write is only logged, so whoever awaits the requested
        // characteristic keeps waiting.
        if (operation.characteristic.uuid != characteristic.uuid) {
            Log.w(
                javaClass.simpleName,
                "Bluetooth Gatt characteristic ${characteristic.uuid} written, but ${operation.characteristic.uuid} was requested"
            )
            return false
        }
        // Status 0 is GATT success and sends Unit; any other code is wrapped in IndexedResult.
        if (status == 0) {
            "Bluetooth Gatt characteristic ${characteristic.uuid} written"
            operation.result.send(Unit)
        } else {
            "Bluetooth Gatt failed to write characteristic ${characteristic.uuid}: $status"
            operation.result.trySend(IndexedResult(status))
        }
        return true
    }
}
