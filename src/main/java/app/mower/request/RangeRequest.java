/*
 * Publishes a modules request holding a height adjustment configuration built from a minimum and a
 * maximum value. Both are boxed integers, and each goes through as null when it has not been
 * assigned.
 */
package app.mower.request;

import app.height.HeightAdjustmentConfig;
import app.mower.MowerModulesConfig;
import app.publisher.AbstractPublisher;
import kotlin.jvm.internal.Intrinsics;
import mower.requests.ModulesRequest;
import mower.transport.ConnectionRouter;
import kotlin.coroutines.Continuation;
import kotlinx.serialization.json.Json;
import app.mower2.Mower;

public class RangeRequest extends MowerRequestBase {
    /**
     * Boxed so that an unset bound reaches the height config as null rather than as zero.
     */
    private Integer minimum;
    private Integer maximum;

    public RangeRequest(ConnectionRouter client, Json json, Mower mower) {
        super(client, json, mower);
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(mower, "mower");
    }

    protected final Integer getMinimum() {
        return this.minimum;
    }

    protected final Integer getMaximum() {
        return this.maximum;
    }

    public final RangeRequest setMinimum(int minimum) {
        this.minimum = Integer.valueOf(minimum);
        return this;
    }

    public Object execute(Continuation continuation) {
        RangeRequest rangeRequest = this;
        // The height config fills the fourth of five module slots and no check runs. For example,
        // setMinimum(30) sends minimum 30 with maximum null.
        ModulesRequest modulesRequest = new ModulesRequest(new MowerModulesConfig(null, null, null, new HeightAdjustmentConfig(rangeRequest.minimum, rangeRequest.maximum), null));
        return AbstractPublisher.publish$default(rangeRequest, modulesRequest, ModulesRequest.Companion.serializer(), 0L, null, continuation, 12, null);
    }
}
