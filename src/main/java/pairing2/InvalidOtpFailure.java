/*
 * Forbidden error for a wrong OTP, with code 10.
 */
package pairing2;

import api.ForbiddenException;

public final class InvalidOtpFailure extends ForbiddenException {

    public InvalidOtpFailure() {
        super("Invalid OTP", Integer.valueOf(10), null, 4, null);
    }
}
