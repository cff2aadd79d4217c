/*
 * Asks the connected BluetoothGatt to discover the peer's services and reports whether the request
 * started. When it fails to start, the result is completed with IndexedResult(-1); with no gatt or
 * no connection, it is completed with NullResult.
 */
package app.ble.op;

import ble.gatt.BleGattClient;
import ble.gatt.IndexedResult;
import ble.gatt.NullResult;
import ble.result.OperationResult;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;

public final class DiscoverServicesOperation extends GattOperation {
    public DiscoverServicesOperation() {
        super();
    }

    @Override
    public Object execute(BleGattClient client, kotlin.coroutines.Continuation continuation) {
        BluetoothGatt g = client.getGatt();
        if (g != null && client.getStatus() == BluetoothProfile.STATE_CONNECTED) {
            // A false return from discoverServices means the request was not started, so the
            // result fails at once; a true return leaves it open.
            if (!g.discoverServices()) {
                OperationResult result = this.getResult();
                IndexedResult error = new IndexedResult(-1);
                result.complete(error);
                return kotlin.coroutines.jvm.internal.Boxing.boxBoolean(false);
            } else {
                return kotlin.coroutines.jvm.internal.Boxing.boxBoolean(true);
            }
        } else {
            OperationResult result = this.getResult();
            NullResult error = new NullResult();
            result.complete(error);
            return kotlin.coroutines.jvm.internal.Boxing.boxBoolean(false);
        }

    }
}
