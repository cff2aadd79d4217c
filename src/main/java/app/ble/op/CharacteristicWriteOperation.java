/*
 * Issues one GATT characteristic write on the client's BluetoothGatt, and its boxed boolean return
 * says whether the request was handed to the Bluetooth stack. Failures are completed into the
 * inherited result at once: an IndexedResult(-1) when the stack refuses the write, and a
 * NullResult when there is no gatt or the client is not connected. A write that starts leaves the
 * result open, so anything awaiting it keeps waiting after execute returns.
 */
package app.ble.op;

import ble.gatt.BleGattClient;
import ble.gatt.IndexedResult;
import ble.gatt.NullResult;
import ble.result.OperationResult;
import device.Connection.SignatureMode;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.os.Build;

import java.util.UUID;

/** Writes [value] to [characteristic] with [writeType] once connected. */
public final class CharacteristicWriteOperation extends GattOperation {
    private final BluetoothGattCharacteristic characteristic;
    private final SignatureMode writeType;
    private final byte[] value;

    public CharacteristicWriteOperation(
        BluetoothGattCharacteristic characteristic,
        SignatureMode writeType,
        byte[] value
    ) {
        super();
        this.characteristic = characteristic;
        this.writeType = writeType;
        this.value = value;
    }

    @Override
    public Object execute(BleGattClient client, kotlin.coroutines.Continuation continuation) {
        UUID uuid = characteristic.getUuid();
        StringBuilder sb = new StringBuilder();
        sb.append("Bluetooth Gatt characteristic ");
        sb.append(uuid);
        sb.append(" write");
        BluetoothGatt g = client.getGatt();
        // Both checks must pass, a non-null gatt and a status equal to STATE_CONNECTED; otherwise
        // nothing is sent and the result fails with NullResult.
        if (g != null && client.getStatus() == BluetoothProfile.STATE_CONNECTED) {
            boolean success;
            // From TIRAMISU on, the value and write type are passed as arguments and the call
            // returns a status code, which counts as success only when it equals
            // BluetoothStatusCodes.SUCCESS; earlier releases return a boolean instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                success = g.writeCharacteristic(characteristic, value, writeType.getFlag()) == BluetoothStatusCodes.SUCCESS;
            } else {
                // On older releases the write type and value have to be stored on the
                // characteristic object before writeCharacteristic is called, because that call
                // takes only the characteristic.
                characteristic.setWriteType(writeType.getFlag());
                characteristic.setValue(value);
                success = g.writeCharacteristic(characteristic);
            }
            if (!success) {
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

    public final BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }
}
