/*
 * Forbidden error for a SIM already pending activation, with code 6, the same number used by
 * AnotherSimRegisteredFailure.
 */
package pairing2;

import api.ForbiddenException;

public final class SimPendingActivationFailure extends ForbiddenException {

    public SimPendingActivationFailure() {
        super("SIM already pending activation", Integer.valueOf(6), null, 4, null);
    }
}
