package app.mower.request;

import configuration.MowerConfiguration;
import app.mower.MowerModulesConfig;
import app.publisher.AbstractPublisher;
import kotlin.jvm.internal.Intrinsics;
import mower.requests.ModulesRequest;
import mower.transport.ConnectionRouter;
import kotlin.coroutines.Continuation;
import kotlinx.serialization.json.Json;
import app.mower2.Mower;

/**
 * Sends a modules request whose only part is the mower configuration. setConfiguration must be
 * called before execute.
 */
public class ConfigurationRequest extends MowerRequestBase {
    private MowerConfiguration configuration;

    public ConfigurationRequest(ConnectionRouter client, Json json, Mower mower) {
        super(client, json, mower);
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(mower, "mower");
    }

    public final ConfigurationRequest setConfiguration(MowerConfiguration config) {
        Intrinsics.checkNotNullParameter(config, "config");
        this.configuration = config;
        return this;
    }

    protected final MowerConfiguration getConfiguration() {
        return this.configuration;
    }

    public Object execute(Continuation continuation) {
        MowerConfiguration mowerConfiguration = this.configuration;
        // An unset configuration throws instead of publishing a modules request with no
        // configuration part.
        if (mowerConfiguration != null) {
            MowerModulesConfig mowerModulesConfig = new MowerModulesConfig(null, mowerConfiguration, null, null, null, 29, null);
            return AbstractPublisher.publish$default(this, new ModulesRequest(mowerModulesConfig), ModulesRequest.Companion.serializer(), 0L, null, continuation, 12, null);
        }
        throw new IllegalStateException("Missing configurations");
    }
}
