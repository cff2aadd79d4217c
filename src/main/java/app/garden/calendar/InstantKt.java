package app.garden.calendar;

import kotlin.jvm.internal.Intrinsics;

import java.time.Instant;

/**
 * Returns the configured instant if one is set, otherwise the current instant.
 */
public abstract class InstantKt {
    private static Instant instant;

    public static final Instant getInstant() {
        Instant instant2 = instant;
        // When unset, now() is read fresh on every call, so two calls may differ.
        if (instant2 == null) {
            instant2 = Instant.now();
            Intrinsics.checkNotNullExpressionValue(instant2, "now(...)");
        }
        return instant2;
    }
}
