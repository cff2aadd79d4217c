/*
 * Bad-request error for a MAC address that is already registered, with code 3.
 */
package pairing2;

import api.BadRequestException;

public final class MacAlreadyRegisteredFailure extends BadRequestException {

    public MacAlreadyRegisteredFailure() {
        super("MAC Address already registered", Integer.valueOf(3), null, 4, null);
    }
}
