package app.ble.op;

import ble.gatt.BleGattClient;
import ble.result.OperationResult;

/** Represents a BLE operation that resolves through [result]. */
public abstract class GattOperation {
    /**
     * Each instance owns its own result, which the failing execute paths complete before they
     * return false.
     */
    private final OperationResult result = new OperationResult();

    // Runs the operation against the GATT client.
    public abstract Object execute(BleGattClient client, kotlin.coroutines.Continuation continuation);

    // Returns the holder the operation's outcome is completed into.
    public final OperationResult getResult() {
        return this.result;
    }

    // Waits for the operation to complete and returns the outcome.
    public final Object await(kotlin.coroutines.Continuation continuation) {
        return this.result.await(continuation);
    }
}
