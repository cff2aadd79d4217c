/*
 * Abstract base for cached values that records whether a value is permanent and when it was
 * cached; neither can change after construction.
 */
package app.cache2;

import kotlin.jvm.internal.Intrinsics;
import java.time.Instant;

public abstract class CachedValue {

    private final boolean permanent;
    private final Instant cachedAt;

    public CachedValue(boolean permanent, Instant cachedAt) {
        // A null timestamp is rejected here, before any field is assigned.
        Intrinsics.checkNotNullParameter(cachedAt, "cachedAt");
        this.permanent = permanent;
        this.cachedAt = cachedAt;
    }

    public final boolean isPermanent() {
        return this.permanent;
    }

    public final Instant getCachedAt() {
        return this.cachedAt;
    }
}
