/*
 * Bad-request error for a SIM that is not available, with code 5.
 */
package pairing2;

import api.BadRequestException;

public final class SimNotAvailableFailure extends BadRequestException {

    public SimNotAvailableFailure() {
        super("SIM not available", Integer.valueOf(5), null, 4, null);
    }
}
