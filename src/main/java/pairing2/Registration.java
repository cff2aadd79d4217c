/*
 * Common base of the registration values; subclasses call the public marker constructor with null.
 */
package pairing2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Registration {

    private Registration() {
    }

    public Registration(DefaultConstructorMarker marker) {
        this();
    }
}
