package ble.gatt;

import errors.ConnectionException;

public final class NullEvent extends ConnectionException {
    public NullEvent() {
        super(null, null, 3, null);
    }
}
