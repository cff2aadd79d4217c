/*
 * IOException that carries any throwable as its cause, so the throwable can leave methods that may
 * only throw IOException.
 */
package app.network.okhttp;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class RethrownIOException extends IOException {
    public RethrownIOException(Throwable cause) {
        super(cause);
        Intrinsics.checkNotNullParameter(cause, "cause");
    }
}
