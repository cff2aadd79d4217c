/*
 * The abstract base for mower state errors, which carry only a message; subclasses call the public
 * constructor, whose marker argument is ignored.
 */
package app.mower2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class MowerStateException2 extends IllegalStateException {
    public MowerStateException2(String message, DefaultConstructorMarker marker) {
        this(message);
    }

    private MowerStateException2(String message) {
        super(message);
    }
}
