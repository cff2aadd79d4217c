/*
 * Immutable pair that keeps a failed response with the throwable behind it.
 */
package support;

import internal.Intrinsics;

import client.ResponseEnvelope;

/**
 * Holds a [response] together with a [cause].
 */
public final class ResponseFailure {
    private final ResponseEnvelope response;
    private final Throwable cause;

    public ResponseFailure(ResponseEnvelope response, Throwable cause) {
        // Both arguments are checked, so a null response or cause throws before the object exists.
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(cause, "cause");
        this.response = response;
        this.cause = cause;
    }
}
