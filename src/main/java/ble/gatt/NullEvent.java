/*
 * Connection exception that carries no data; only its type tells it apart.
 */
package ble.gatt;

import app.connection.ConnectionException;

public final class NullEvent extends ConnectionException {
    public NullEvent() {
        super();
    }
}
