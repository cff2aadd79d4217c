/*
 * Abstract base with no members of its own; the public constructor ignores its marker and
 * delegates to the private no-argument one.
 */
package app.crash;

import kotlin.jvm.internal.DefaultConstructorMarker;

import c9.L0_2;
import c9.Z_2;

public abstract class AbstractHandler extends L0_2 implements Z_2 {
    public AbstractHandler(DefaultConstructorMarker marker) {
        this();
    }

    private AbstractHandler() {
    }
}
