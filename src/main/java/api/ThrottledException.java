package api;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Exception indicating that the request was throttled.
 */
public final class ThrottledException extends RateLimitException {
    public static final Companion Companion = new Companion(null);

    /**
     * Creates a new throttled exception.
     */
    public ThrottledException() {
        // Mask 6 sets the bits for code and cause, so both are null and only the message is kept.
        super("Throttled", null, null, 6, null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
