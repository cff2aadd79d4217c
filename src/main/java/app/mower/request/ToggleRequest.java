/*
 * Publishes a modules request carrying only an ultrasonic configuration built from a required
 * enabled flag. execute throws instead of sending when the flag was never set.
 */
package app.mower.request;

import app.ultrasonic.UltrasonicConfig;
import app.mower.MowerModulesConfig;
import app.publisher.AbstractPublisher;
import kotlin.jvm.internal.Intrinsics;
import mower.requests.ModulesRequest;
import mower.transport.ConnectionRouter;
import kotlin.coroutines.Continuation;
import kotlinx.serialization.json.Json;
import app.mower2.Mower;

public class ToggleRequest extends MowerRequestBase {
    /**
     * Null until setEnabled is called; execute checks for this before building the config.
     */
    private Boolean enabled;

    public ToggleRequest(ConnectionRouter client, Json json, Mower mower) {
        super(client, json, mower);
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(mower, "mower");
    }

    public final ToggleRequest setEnabled(boolean enabled) {
        this.enabled = Boolean.valueOf(enabled);
        return this;
    }

    protected final Boolean getEnabled() {
        return this.enabled;
    }

    public Object execute(Continuation continuation) {
        Boolean enabledValue = this.enabled;
        if (enabledValue != null) {
            boolean isEnabled = enabledValue.booleanValue();
            // The ultrasonic config fills the fifth and last module slot and the other four stay
            // null. For example, setEnabled(false) sends only UltrasonicConfig(false).
            UltrasonicConfig heightAdjustment = new UltrasonicConfig(isEnabled);
            ModulesRequest modulesRequest = new ModulesRequest(new MowerModulesConfig(null, null, null, null, heightAdjustment));
            return AbstractPublisher.publish$default(this, modulesRequest, ModulesRequest.Companion.serializer(), 0L, null, continuation, 12, null);
        }
        throw new IllegalStateException("Missing enabled setting");
    }
}
