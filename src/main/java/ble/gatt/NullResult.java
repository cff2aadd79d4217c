package ble.gatt;

import errors.ConnectionException;

public final class NullResult extends ConnectionException {
    public NullResult() {
        super(null, null, 3, null);
    }
}
