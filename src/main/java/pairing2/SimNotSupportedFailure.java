/*
 * Forbidden error for a mower that does not support a SIM, with code 9.
 */
package pairing2;

import api.ForbiddenException;

public final class SimNotSupportedFailure extends ForbiddenException {

    public SimNotSupportedFailure() {
        super("SIM not supported by mower", Integer.valueOf(9), null, 4, null);
    }
}
