/*
 * Adapts a BluetoothDevice to Transport and labels it with its hardware address. Each send call
 * builds a new BleGattClient and starts its connection, passing the lazy flag through.
 */
package ble.gatt

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import device.Transport
import kotlinx.coroutines.CoroutineScope

@SuppressLint("MissingPermission")
class BleDevice(
    private val context: Context,
    val device: BluetoothDevice,
) : Transport {

    override fun getLabel(): String = device.address

    override suspend fun send(
        scope: CoroutineScope,
        lazy: Boolean,
    ): BleGattClient {
        return BleGattClient(context, scope, this).also {
            it.requestConnection(lazy)
        }
    }
}
