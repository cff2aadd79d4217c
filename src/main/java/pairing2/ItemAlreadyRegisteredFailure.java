/*
 * Bad-request error for an item that is already registered, with code 1.
 */
package pairing2;

import api.BadRequestException;

public final class ItemAlreadyRegisteredFailure extends BadRequestException {

    public ItemAlreadyRegisteredFailure() {
        super("Item already registered", Integer.valueOf(1), null, 4, null);
    }
}
