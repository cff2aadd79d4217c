/*
 * Abstract base for status exceptions; subclasses reach the private message-and-cause constructor
 * only through the public one, which ignores its DefaultConstructorMarker argument.
 */
package app.mower2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class StatusRuntimeException extends RuntimeException {

    public StatusRuntimeException(String str, Throwable th, DefaultConstructorMarker defaultConstructorMarker) {
        this(str, th);
    }

    private StatusRuntimeException(String str, Throwable th) {
        super(str, th);
    }
}
