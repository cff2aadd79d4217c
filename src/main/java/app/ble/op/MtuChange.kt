/*
 * Completes a pending RequestMtuOperation with the negotiated MTU when status is 0, also storing
 * that MTU in client.error. Otherwise the result gets an IndexedResult with the status.
 */
package app.ble.op

import ble.gatt.BleGattClient
import ble.gatt.IndexedResult

class MtuChange(
    private val status: Int,
    private val mtu: Int,
) : OperationRunner {
    override suspend fun perform(
        client: BleGattClient,
        operation: GattOperation?,
    ): Boolean {
        // Any other pending operation is left untouched.
        if (operation !is RequestMtuOperation) {
            return false
        }
        if (status == 0) {
            "Bluetooth Gatt MTU: ${mtu}"
            client.error = mtu
            operation.result.send(mtu)
        } else {
            "Bluetooth Gatt failed to change MTU: ${status}"
            operation.result.trySend(IndexedResult(status))
        }
        return true
    }
}
