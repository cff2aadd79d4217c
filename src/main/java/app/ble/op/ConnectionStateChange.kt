/*
 * Stores the new connection state on the client and settles the pending operation. A disconnect
 * fails whatever operation is waiting with NullResult. A connect completes only a
 * ConnectOperation.
 */
package app.ble.op

import android.bluetooth.BluetoothGatt
import ble.gatt.BleGattClient
import ble.gatt.NullResult
import kotlinx.coroutines.launch

class ConnectionStateChange(
    private val newState: Int,
) : OperationRunner {
    override suspend fun perform(
        client: BleGattClient,
        operation: GattOperation?,
    ): Boolean {
        client.status = newState
        if (newState == BluetoothGatt.STATE_DISCONNECTED) {
            operation?.result?.trySend(NullResult())
            return true
        } else if (newState == BluetoothGatt.STATE_CONNECTED) {
            // On connect, a non-null client.error is passed to load in a coroutine on
            // client.scope, so perform does not wait for it.
            client.error?.let { discoverServicesFlow ->
                client.scope.launch {
                    client.load(discoverServicesFlow)
                }
            }
            if (operation !is ConnectOperation) {
                return false
            }
            operation.result.send(Unit)
            return true
        }
        // Any other state is recorded but settles nothing.
        return false
    }
}
