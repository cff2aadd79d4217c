package ble.gatt;

import errors.ConnectionException;

public final class NullStatus extends ConnectionException {
    public NullStatus() {
        super(null, null, 3, null);
    }
}
