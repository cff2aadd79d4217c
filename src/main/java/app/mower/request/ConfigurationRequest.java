/*
 * Publishes a modules request that carries only a digital fence configuration. The configuration
 * must be supplied through the chaining setter before execute; otherwise execute throws without
 * sending anything.
 */
package app.mower.request;

import app.digitalfence.DigitalFenceConfig;
import app.mower.MowerModulesConfig;
import app.publisher.AbstractPublisher;
import kotlin.jvm.internal.Intrinsics;
import mower.requests.ModulesRequest;
import mower.transport.ConnectionRouter;
import kotlin.coroutines.Continuation;
import kotlinx.serialization.json.Json;
import app.mower2.Mower;

public class ConfigurationRequest extends MowerRequestBase {
    /**
     * Null until setConfiguration is called; the setter itself rejects a null argument.
     */
    private DigitalFenceConfig configuration;

    public ConfigurationRequest(ConnectionRouter client, Json json, Mower mower) {
        super(client, json, mower);
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(mower, "mower");
    }

    public final ConfigurationRequest setConfiguration(DigitalFenceConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        this.configuration = config;
        return this;
    }

    protected final DigitalFenceConfig getConfiguration() {
        return this.configuration;
    }

    public Object execute(Continuation continuation) {
        DigitalFenceConfig mowerConfiguration = this.configuration;
        if (mowerConfiguration != null) {
            // The fence config fills the second of five module slots and the rest stay null, so
            // only the fence part is carried.
            MowerModulesConfig mowerModulesConfig = new MowerModulesConfig(null, mowerConfiguration, null, null, null);
            return AbstractPublisher.publish$default(this, new ModulesRequest(mowerModulesConfig), ModulesRequest.Companion.serializer(), 0L, null, continuation, 12, null);
        }
        // Reached only when setConfiguration was never called on this instance.
        throw new IllegalStateException("Missing configurations");
    }
}
