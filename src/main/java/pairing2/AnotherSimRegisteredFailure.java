/*
 * Bad-request error for a mower that already has another SIM registered, with code 6.
 */
package pairing2;

import api.BadRequestException;

public final class AnotherSimRegisteredFailure extends BadRequestException {

    public AnotherSimRegisteredFailure() {
        super("Another SIM already registered in mower", Integer.valueOf(6), null, 4, null);
    }
}
