/*
 * Supplies one shared INTERNAL_ERROR close reason for client-side failures and treats a close
 * reason as abnormal when its code is unknown or CLOSED_ABNORMALLY.
 */
package app.network.okhttp;

import io.ktor.websocket.CloseReason;

public abstract class ClientFailures {
    private static final CloseReason INTERNAL_ERROR_CAUSE = new CloseReason(CloseReason.Codes.INTERNAL_ERROR, "Client failure");

    public static final CloseReason getInternalError() {
        return INTERNAL_ERROR_CAUSE;
    }

    public static final boolean isClosedAbnormally(CloseReason reason) {
        return isClosedAbnormallyCode(reason);
    }

    private static final boolean isClosedAbnormallyCode(CloseReason error) {
        // Codes outside the known set map to null.
        CloseReason.Codes code = CloseReason.Codes.Companion.byCode(error.getCode());
        return code == null || code == CloseReason.Codes.CLOSED_ABNORMALLY;
    }
}
