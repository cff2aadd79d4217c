package api;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.time.Instant;

/**
 * The API is in maintenance mode and is currently not available.
 *
 * @param until The instant when the maintenance mode is expected to end.
 */
public final class MaintenanceModeException extends MaintenanceException {
    public static final Companion Companion = new Companion(null);

    private final Instant until;

    /**
     * Creates a new API maintenance mode exception.
     */
    public MaintenanceModeException(Instant instant) {
        // Mask 4 nulls only the cause, so the code stays 1. The until check can only run after
        // this call, because super must come first.
        super("Maintenance Mode", 1, null, 4, null);
        Intrinsics.checkNotNullParameter(instant, "until");
        this.until = instant;
    }

    /**
     * The instant when the maintenance mode is expected to end.
     */
    public final Instant getUntil() {
        return this.until;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
