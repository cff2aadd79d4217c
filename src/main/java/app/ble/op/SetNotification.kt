/*
 * A GattOperation that switches notifications for one characteristic on or off and reports the
 * outcome on its own result channel.
 */
package app.ble.op

import android.bluetooth.BluetoothGattCharacteristic
import ble.gatt.BleGattClient
import ble.gatt.IndexedResult
import ble.gatt.NullResult

class SetNotification(
    private val characteristic: BluetoothGattCharacteristic,
    private val enable: Boolean,
) : GattOperation() {
    override suspend fun execute(client: BleGattClient): Boolean {
        "Bluetooth Gatt change subscription to ${characteristic.uuid}, ${enable}"
        val gatt = client.gatt
        // Status 2 equals BluetoothGatt.STATE_CONNECTED; with no gatt or no connection, the result
        // gets NullResult.
        if (gatt == null || client.status != 2) {
            result.trySend(NullResult())
            return false
        }
        // A false return from setCharacteristicNotification maps to IndexedResult(-1); every
        // branch returns false.
        return if (!gatt.setCharacteristicNotification(characteristic, enable)) {
            result.trySend(IndexedResult(-1))
            false
        } else {
            result.send(Unit)
            false
        }
    }
}
