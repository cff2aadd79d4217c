/*
 * Single static helper for reaching the error behind a cancellation.
 */
package support;

import internal.Intrinsics;

import java.util.concurrent.CancellationException;

/**
 * Unwraps nested [CancellationException]s to the first cause that is not one.
 */
public abstract class ThrowablesKt {
    public static final Throwable unwrapCancellation(Throwable receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        Throwable result = receiver;
        // Example: a CancellationException wrapping another one that wraps an IOException returns
        // the IOException.
        while (result instanceof CancellationException) {
            Throwable cause = ((CancellationException) result).getCause();
            // A cancellation that names itself as its cause would loop forever, so the receiver is
            // returned instead.
            if (Intrinsics.areEqual(result, cause)) {
                return receiver;
            }
            result = cause;
        }
        // A chain that ends in a null cause returns the receiver rather than null.
        return result != null ? result : receiver;
    }
}
