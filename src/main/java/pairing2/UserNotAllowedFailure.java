/*
 * Not-found error for a user who is not allowed, with code 1.
 */
package pairing2;

import api.NotFoundException;

public final class UserNotAllowedFailure extends NotFoundException {

    public UserNotAllowedFailure() {
        super("User not allowed", Integer.valueOf(1), null, 4, null);
    }
}
