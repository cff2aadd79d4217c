/*
 * Handles a service discovery callback for a pending DiscoverServicesOperation. On status 0 it
 * replaces client.services with one ServiceWrapper per gatt service, then sends Unit. Otherwise it
 * sends the status as an IndexedResult.
 */
package app.ble.op

import android.bluetooth.BluetoothGatt
import ble.gatt.BleGattClient
import ble.gatt.IndexedResult
import ble.gatt.ServiceWrapper
import java.util.ArrayList

class ServicesDiscovered(
    private val gatt: BluetoothGatt,
    private val status: Int,
) : OperationRunner {
    override suspend fun perform(
        client: BleGattClient,
        operation: GattOperation?,
    ): Boolean {
        if (operation !is DiscoverServicesOperation) {
            return false
        }
        if (status == 0) {
            val services = gatt.services
            // The list is sized to services.size, so three discovered services give three wrappers
            // in gatt order.
            client.services = ArrayList<ServiceWrapper>(services.size).run {
                services.forEach { service ->
                    add(ServiceWrapper(client.context, client, service))
                }
                this
            }
            operation.result.send(Unit)
        } else {
            "Bluetooth Gatt failed to discover services: $status"
            operation.result.trySend(IndexedResult(status))
        }
        return true
    }
}
