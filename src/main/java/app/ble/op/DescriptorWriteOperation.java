/*
 * Issues one write to a GATT descriptor and returns a boxed boolean that says whether the stack
 * accepted the request. A missing gatt or a non-connected status completes the result with
 * NullResult. A refused write completes it with IndexedResult(-1). An accepted write leaves the
 * result open.
 */
package app.ble.op;

import ble.gatt.BleGattClient;
import ble.gatt.IndexedResult;
import ble.gatt.NullResult;
import ble.result.OperationResult;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.os.Build;

import java.util.UUID;

public final class DescriptorWriteOperation extends GattOperation {
    private final BluetoothGattDescriptor descriptor;
    private final byte[] value;

    public DescriptorWriteOperation(BluetoothGattDescriptor descriptor, byte[] value) {
        super();
        this.descriptor = descriptor;
        this.value = value;
    }

    @Override
    public Object execute(BleGattClient client, kotlin.coroutines.Continuation continuation) {
        UUID uuid = this.descriptor.getUuid();
        StringBuilder sb = new StringBuilder();
        sb.append("Bluetooth Gatt descriptor ");
        sb.append(uuid);
        sb.append(" write");
        BluetoothGatt g = client.getGatt();
        // Both a non-null gatt and the STATE_CONNECTED status are required before any write is
        // tried.
        if (g != null && client.getStatus() == BluetoothProfile.STATE_CONNECTED) {
            boolean success;
            // From TIRAMISU on, the value goes in as an argument and the returned int is compared
            // with BluetoothStatusCodes.SUCCESS; older releases need the value set on the
            // descriptor first and report acceptance as a boolean.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                success = g.writeDescriptor(this.descriptor, value) == BluetoothStatusCodes.SUCCESS;
            } else {
                descriptor.setValue(value);
                success = g.writeDescriptor(descriptor);
            }
            if (!success) {
                OperationResult result = this.getResult();
                IndexedResult error = new IndexedResult(-1);
                result.complete(error);
                return kotlin.coroutines.jvm.internal.Boxing.boxBoolean(false);
            } else {
                // On success the result stays uncompleted, and only true is returned.
                return kotlin.coroutines.jvm.internal.Boxing.boxBoolean(true);
            }
        } else {
            OperationResult result = this.getResult();
            NullResult error = new NullResult();
            result.complete(error);
            return kotlin.coroutines.jvm.internal.Boxing.boxBoolean(false);
        }

    }

    public final BluetoothGattDescriptor getDescriptor() {
        return descriptor;
    }
}
