/*
 * Forbidden error raised when the item limit is reached, with code 2.
 */
package pairing2;

import api.ForbiddenException;

public final class ItemsLimitReachedFailure extends ForbiddenException {

    public ItemsLimitReachedFailure() {
        super("Items limit reached", Integer.valueOf(2), null, 4, null);
    }
}
