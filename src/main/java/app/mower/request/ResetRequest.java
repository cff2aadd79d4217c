/*
 * Publishes a ping request with no payload fields. There is no state, so every execute sends an
 * identical request.
 */
package app.mower.request;

import app.publisher.AbstractPublisher;
import kotlin.jvm.internal.Intrinsics;
import mower.requests.PingRequest;
import mower.transport.ConnectionRouter;
import kotlin.coroutines.Continuation;
import kotlinx.serialization.json.Json;
import app.mower2.Mower;

public final class ResetRequest extends MowerRequestBase {
    public ResetRequest(ConnectionRouter client, Json json, Mower mower) {
        super(client, json, mower);
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(mower, "mower");
    }

    public final Object execute(Continuation continuation) {
        PingRequest pingRequest = new PingRequest();
        // The suspending publish result is handed straight back to the caller through the
        // continuation.
        return AbstractPublisher.publish$default(this, pingRequest, PingRequest.Companion.serializer(), 0L, null, continuation, 12, null);
    }
}
