/*
 * Bad-request error for a mower with a detachable head, with code 13.
 */
package pairing2;

import api.BadRequestException;

public final class DetachableHeadMowerFailure extends BadRequestException {

    public DetachableHeadMowerFailure() {
        super("Mower has a detachable head", Integer.valueOf(13), null, 4, null);
    }
}
