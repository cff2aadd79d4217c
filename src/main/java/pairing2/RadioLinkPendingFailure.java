/*
 * Forbidden error for a Radio Link that is already pending activation, with code 8.
 */
package pairing2;

import api.ForbiddenException;

public final class RadioLinkPendingFailure extends ForbiddenException {

    public RadioLinkPendingFailure() {
        super("Radio Link already pending activation", Integer.valueOf(8), null, 4, null);
    }
}
