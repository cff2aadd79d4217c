/*
 * Opens a GATT connection to the client's device, with the client passed as the callback argument,
 * and stores the returned BluetoothGatt on the client so that later operations can reach it.
 */
package app.ble.op;

import ble.gatt.BleGattClient;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

public final class ConnectOperation extends GattOperation {
    /**
     * Passed unchanged as connectGatt's autoConnect argument.
     */
    private final boolean autoConnect;

    public ConnectOperation(boolean autoConnect) {
        super();
        this.autoConnect = autoConnect;
    }

    @Override
    public Object execute(BleGattClient client, kotlin.coroutines.Continuation continuation) {
        BluetoothDevice bluetoothDevice = client.getDevice().getDevice();
        Context context = client.getContext();
        BluetoothGatt gatt = bluetoothDevice.connectGatt(context, this.autoConnect, client);
        client.setGatt(gatt);
        // Always returns true, and this method never completes the result.
        return kotlin.coroutines.jvm.internal.Boxing.boxBoolean(true);
    }
}
