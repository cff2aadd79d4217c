/*
 * Wraps one HeadStatusResponse together with the cache flag and timestamp kept by CachedValue, and
 * derives a StateWrapper, a StatusHolder and a HeadItem from it through lazy builders. Those
 * builders read the head and the session manager, so setHead and handle must both run before any
 * of the lazies is first evaluated, or the getters throw. Equality and hashing use the response
 * and the cached-at time, not the cached flag.
 */
package app.mower2;

import java.time.Instant;

import app.cache2.CachedValue;
import command.response.HeadStatusResponse;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class HeadStatus extends CachedValue implements ItemHolder {

    private final HeadStatusResponse status;
    public Head head;
    public SessionManager weed;

    private final Lazy<HeadItem> headItem;
    private final Lazy<StatusHolder> summary;

    private final Lazy<StateWrapper> fetchRequest;

    public HeadStatus(HeadStatusResponse value, boolean cached, Instant cachedAt) {
        super(cached,cachedAt);
        Intrinsics.checkNotNullParameter(value,"value");
        Intrinsics.checkNotNullParameter(cachedAt,"cachedAt");

        this.status = value;

        // Each lazy runs its builder at most once, on first access, so a later setHead or handle
        // does not change an object already built.
        fetchRequest = LazyKt.lazy(() -> buildRequest(this));
        summary = LazyKt.lazy(() -> buildSummary(this));
        headItem = LazyKt.lazy(() -> buildHeadItem(this));
    }

    private static StatusHolder buildSummary(HeadStatus head) {
        return new StatusHolder(head.getWeed(),head.getHead(),head.status);
    }

    private static HeadItem buildHeadItem(HeadStatus head) {
        HeadItem item = new HeadItem(head.getHead(), head.status);
        item.handle(head.getWeed());
        return item;
    }

    /**
     * Copies the last status, last error, battery status and maintenance charge out of the
     * response; the remaining four arguments are fixed.
     */
    private static StateWrapper buildRequest(HeadStatus head) {
        return new StateWrapper(
                head.status.getData().getLastStatus(),
                head.status.getData().getLastError(),
                head.status.getData().getBattery().getStatus(),
                head.status.getData().getBattery().getMaintenanceCharge(),
                false,
                null,
                0,
                true
        );
    }

    @Override
    public boolean equals(Object other) {
        // The cached flag is left out, so a cached and a fresh wrapper of the same response with
        // the same timestamp compare equal.
        return
        (other instanceof HeadStatus)
        && Intrinsics.areEqual(this.status, ((HeadStatus) other).status)
                && Intrinsics.areEqual(this.getCachedAt(), ((HeadStatus) other).getCachedAt());
    }

    @Override
    public int hashCode() {
        // Mixes the same two fields that equals compares, so equal instances get equal hash codes.
        int result = status.hashCode();
        result = 31 * result + this.getCachedAt().hashCode();
        return result;
    }

    @Override
    public void handle(@NotNull SessionManager weeder) {
        Intrinsics.checkNotNullParameter(weeder, "<set-?>");
        this.weed = weeder;
    }

    public final Head getHead() {
        Head head = this.head;
        // head is set only through setHead; reading it before then throws instead of returning
        // null.
        if (head == null) {
            Intrinsics.throwUninitializedPropertyAccessException("head");
        }
        return head;
    }

    @Override
    public Head getItem() {
        return this.getHead();
    }

    @NotNull
    public final Pair getRequestKey() {
        // The key pairs the response's data uuid with its config identifier.
        return new Pair(this.status.getData().getUuid(), this.status.getConfig().getIdentifier());
    }

    @Override
    public String toString() {
        HeadStatusResponse value = this.status;
        boolean cachedInstance = this.isPermanent();
        Instant cachedAtInstant = this.getCachedAt();
        return "HeadStatus(value=" + value + ",cached=" + cachedInstance + ",cachedAt=" + cachedAtInstant + ")";
    }

    public final HeadStatusResponse getStatus() {
        return this.status;
    }

    @NotNull
    public SessionManager getWeed() {
        SessionManager weeder = this.weed;
        if (weeder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("weed");
        }
        return weeder;
    }

    public final void setHead(Head head) {
        Intrinsics.checkNotNullParameter(head, "<set-?>");
        this.head = head;
    }
}
