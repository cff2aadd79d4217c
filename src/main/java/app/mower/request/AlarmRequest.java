/*
 * Publishes a positional configuration in which only the multiple charging stations setting is
 * filled in, taken from a required enabled flag. The flag is set through the chaining setter, and
 * execute refuses to send anything without it.
 */
package app.mower.request;

import app.publisher.AbstractPublisher;
import kotlin.jvm.internal.Intrinsics;
import mower.requests.PositionalRequest;
import mower.transport.ConnectionRouter;
import kotlin.coroutines.Continuation;
import kotlinx.serialization.json.Json;
import app.mower2.Mower;
import positional.PositionalConfig;

public class AlarmRequest extends MowerRequestBase {
    /**
     * Stays null until setEnabled is called; in that state execute throws IllegalStateException
     * instead of publishing.
     */
    private Boolean enabled;

    public AlarmRequest(ConnectionRouter client, Json json, Mower mower) {
        super(client, json, mower);
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(mower, "mower");
    }

    public final AlarmRequest setEnabled(boolean enabled) {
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
            PositionalConfig.MultipleChargingStations multipleChargingStations = new PositionalConfig.MultipleChargingStations(isEnabled);
            // The other two parts of the positional config are passed as null, so this request
            // carries only the charging stations setting.
            PositionalConfig positionalConfig = new PositionalConfig(multipleChargingStations, null, null);
            PositionalRequest positionalRequest = new PositionalRequest(positionalConfig);
            return AbstractPublisher.publish$default(this, positionalRequest, PositionalRequest.Companion.serializer(), 0L, null, continuation, 12, null);
        }
        throw new IllegalStateException("Missing enabled setting");
    }
}
