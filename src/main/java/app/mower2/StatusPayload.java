/*
 * Immutable record of a CommandResponse, a flag telling whether it came from a cache, and the
 * instant it was cached at. Both the response and cachedAt are checked for null up front.
 */
package app.mower2;

import command.response.CommandResponse;
import java.time.Instant;
import kotlin.jvm.internal.Intrinsics;

public final class StatusPayload {
    private final CommandResponse response;
    private final boolean cached;

    public StatusPayload(CommandResponse response, boolean cached, Instant cachedAt) {
        Intrinsics.checkNotNullParameter(response, "response");
        // cachedAt must be non-null even when cached is false.
        Intrinsics.checkNotNullParameter(cachedAt, "cachedAt");
        this.response = response;
        this.cached = cached;
        this.cachedAt = cachedAt;
    }

    public final boolean isCached() {
        return this.cached;
    }

    public final Instant getCachedAt() {
        return this.cachedAt;
    }

    public final CommandResponse getResponse() {
        return this.response;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StatusPayload)) {
            return false;
        }
        StatusPayload payload = (StatusPayload) other;
        // All three fields must match, so the same response cached at two different instants
        // compares unequal.
        if (!Intrinsics.areEqual(this.response, payload.response)) {
            return false;
        }
        if (this.cached != payload.cached) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cachedAt, payload.cachedAt)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds response, cached flag and cachedAt with multiplier 31, in the same order as
        // equals.
        return (this.response.hashCode() * 31 + Boolean.hashCode(this.cached)) * 31 + this.cachedAt.hashCode();
    }

    @Override
    public String toString() {
        return "StatusPayload(response=" + this.response + ", cached=" + this.cached + ", cachedAt=" + this.cachedAt + ")";
    }

    private final Instant cachedAt;
}
