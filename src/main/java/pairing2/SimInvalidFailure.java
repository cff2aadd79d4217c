/*
 * Forbidden error for an invalid SIM, with code 7, the same number SimAlreadyRegisteredFailure
 * uses under the bad-request type.
 */
package pairing2;

import api.ForbiddenException;

public final class SimInvalidFailure extends ForbiddenException {

    public SimInvalidFailure() {
        super("SIM invalid", Integer.valueOf(7), null, 4, null);
    }
}
