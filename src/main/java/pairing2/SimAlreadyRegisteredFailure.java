/*
 * Bad-request error for a SIM that is already registered, with code 7.
 */
package pairing2;

import api.BadRequestException;

public final class SimAlreadyRegisteredFailure extends BadRequestException {

    public SimAlreadyRegisteredFailure() {
        super("SIM already registered", Integer.valueOf(7), null, 4, null);
    }
}
