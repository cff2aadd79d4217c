/*
 * Connection exception that records an integer index given at construction.
 */
package ble.gatt;

import app.connection.ConnectionException;

public final class IndexedResult extends ConnectionException {
    private final int index;

    public IndexedResult(int index) {
        super();
        this.index = index;
    }
}
