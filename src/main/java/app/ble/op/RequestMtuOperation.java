/*
 * Asks the connected peer to negotiate the MTU given to the constructor, and returns a boxed
 * boolean for whether the request started. A refused request completes the result with
 * IndexedResult(-1), and a missing or disconnected gatt completes it with NullResult.
 */
package app.ble.op;

import ble.gatt.BleGattClient;
import ble.gatt.IndexedResult;
import ble.gatt.NullResult;
import ble.result.OperationResult;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;

/** Requests the remote peer to negotiate the MTU to [mtu] once connected. */
public final class RequestMtuOperation extends GattOperation {
    /**
     * Passed unchanged to requestMtu; no range check is made here.
     */
    private final int mtu;

    public RequestMtuOperation(int mtu) {
        super();
        this.mtu = mtu;
    }

    @Override
    public Object execute(BleGattClient client, kotlin.coroutines.Continuation continuation) {
        BluetoothGatt g = client.getGatt();
        if (g != null && client.getStatus() == BluetoothProfile.STATE_CONNECTED) {
            // When requestMtu returns true, the result stays open and true is returned.
            if (!g.requestMtu(mtu)) {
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
