/*
 * Publishes an auto lock request built from an enabled flag and an interval. Both have defaults,
 * so execute always has values to send. The setters chain and can be called in any order before
 * execute.
 */
package app.mower.request;

import app.autolock.AutoLock;
import app.publisher.AbstractPublisher;
import kotlin.jvm.internal.Intrinsics;
import mower.requests.AutoLockRequest;
import mower.transport.ConnectionRouter;
import kotlin.coroutines.Continuation;
import kotlinx.serialization.json.Json;
import app.mower2.Mower;

public class TimedToggleRequest extends MowerRequestBase {
    /**
     * Defaults are true and 30. For example, a fresh instance sends AutoLock(true, 30), and
     * setInterval(10) alone sends AutoLock(true, 10).
     */
    private boolean enabled = true;
    private int interval = 30;

    public TimedToggleRequest(ConnectionRouter client, Json json, Mower mower) {
        super(client, json, mower);
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(mower, "mower");
    }

    public final TimedToggleRequest setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    protected final boolean isEnabled() {
        return this.enabled;
    }

    protected final int getInterval() {
        return this.interval;
    }

    public Object execute(Continuation continuation) {
        AutoLockRequest autoLockRequest = new AutoLockRequest(new AutoLock(enabled, interval));
        return AbstractPublisher.publish$default(this, autoLockRequest, AutoLockRequest.Companion.serializer(), 0L, null, continuation, 12, null);
    }

    public final TimedToggleRequest setInterval(int interval) {
        // No range check is made here; the value goes to AutoLock as given.
        this.interval = interval;
        return this;
    }
}
