/*
 * IllegalStateException subtype whose constructor passes the message up, then rejects a null one
 * through Intrinsics.
 */
package app.http;

import kotlin.jvm.internal.Intrinsics;

public final class InvalidStateError extends IllegalStateException
{
    public InvalidStateError(final String s) {
        super(s);
        Intrinsics.checkNotNullParameter(s, "message");
    }
}
