package ble.gatt;

import errors.ConnectionException;

/**
 * Adds no state to ConnectionException, so only its type distinguishes this case.
 */
public final class NullPayload extends ConnectionException {
    public NullPayload() {
        super(null, null, 3, null);
    }
}
