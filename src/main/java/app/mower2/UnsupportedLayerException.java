/*
 * A bad-request error with a fixed message about unsupported layer metadata.
 */
package app.mower2;

import api.BadRequestException;

public final class UnsupportedLayerException extends BadRequestException {
    public UnsupportedLayerException() {
        super("Unsupported layer metadata", 23, null, 4, null);
    }
}
