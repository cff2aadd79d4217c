/*
 * Bad-request error for a MAC address mismatch, with code 4.
 */
package pairing2;

import api.BadRequestException;

public final class MacMismatchFailure extends BadRequestException {

    public MacMismatchFailure() {
        super("MAC Address mismatch", Integer.valueOf(4), null, 4, null);
    }
}
