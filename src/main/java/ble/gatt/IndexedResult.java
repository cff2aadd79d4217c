package ble.gatt;

import errors.ConnectionException;

public final class IndexedResult extends ConnectionException {
    private final int index;

    public IndexedResult(int index) {
        super(null, null, 3, null);
        this.index = index;
    }
}
