/*
 * Builds and publishes a lock request. Chaining setters collect an active flag, which starts as
 * true, plus optional enabled and duration values. execute wraps them in a LockRequest and sends
 * it through the base class publisher. Fields are read when execute runs and are never reset, so a
 * reused instance sends the same values again.
 */
package app.mower.request;

import app.autolock.AutoLock;
import app.publisher.AbstractPublisher;
import kotlin.jvm.internal.Intrinsics;
import mower.requests.LockRequest;
import mower.transport.ConnectionRouter;
import kotlin.coroutines.Continuation;
import kotlinx.serialization.json.Json;
import app.mower2.Mower;

public class ActivitySettingsRequest extends MowerRequestBase {
    /**
     * Boxed so that null means the value was never set; execute checks for null instead of relying
     * on a default.
     */
    private Boolean enabled;
    private boolean active;
    private Integer duration;

    public ActivitySettingsRequest(ConnectionRouter client, Json json, Mower mower) {
        super(client, json, mower);
        // Because active starts as true, a request built without setActive sends true.
        this.active = true;
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(mower, "mower");
    }

    public final ActivitySettingsRequest setEnabled(boolean enabled) {
        this.enabled = Boolean.valueOf(enabled);
        return this;
    }

    public final ActivitySettingsRequest setDuration(int duration) {
        this.duration = Integer.valueOf(duration);
        return this;
    }

    protected final Boolean getEnabled() {
        return this.enabled;
    }

    protected final boolean isActive() {
        return this.active;
    }

    protected final Integer getDuration() {
        return this.duration;
    }

    public final ActivitySettingsRequest setActive(boolean active) {
        this.active = active;
        return this;
    }

    public Object execute(Continuation continuation) {
        AutoLock autoLock;
        Boolean enabledValue = this.enabled;
        // The auto lock part is only sent when both of its values are set
        if (enabledValue != null && this.duration != null) {
            boolean isEnabled = enabledValue != null ? enabledValue.booleanValue() : false;
            Integer durationValue = this.duration;
            autoLock = new AutoLock(isEnabled, durationValue != null ? durationValue.intValue() : 30);
        } else {
            autoLock = null;
        }
        // For example, setEnabled(true).setDuration(10) sends LockRequest(true, AutoLock(true,
        // 10)), while setEnabled(true) alone sends LockRequest(true, null). The publish result is
        // returned unchanged to the coroutine caller.
        return AbstractPublisher.publish$default(this, new LockRequest(this.active, autoLock), LockRequest.Companion.serializer(), 0L, null, continuation, 12, null);
    }
}
