package app.ble.op;

import ble.gatt.BleGattClient;

/** Runs a GATT operation against a client and returns its outcome. */
public interface OperationRunner {
    /**
     * gatt is the client that op runs against, not a BluetoothGatt handle.
     */
    Object perform(BleGattClient gatt, GattOperation op, kotlin.coroutines.Continuation continuation);
}
