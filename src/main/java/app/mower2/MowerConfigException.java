package app.mower2;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base for errors in a mower's zone and charging-station settings. Subclasses pass the marker.
 */
public abstract class MowerConfigException extends IllegalArgumentException {
    public MowerConfigException(String message, DefaultConstructorMarker marker) {
        super(message);
    }
}
