/*
 * Publishes a home-safe request with no fields. The class keeps no state, so each execute sends
 * the same message.
 */
package app.mower.request;

import app.publisher.AbstractPublisher;
import kotlin.jvm.internal.Intrinsics;
import mower.requests.HomeSafeRequest;
import mower.transport.ConnectionRouter;
import kotlin.coroutines.Continuation;
import kotlinx.serialization.json.Json;
import app.mower2.Mower;

public final class StateRequest extends MowerRequestBase {
    public StateRequest(ConnectionRouter client, Json json, Mower mower) {
        super(client, json, mower);
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(mower, "mower");
    }

    public final Object execute(Continuation continuation) {
        HomeSafeRequest homeSafeRequest = new HomeSafeRequest();
        // The publish result, possibly the coroutine suspension marker, is returned unchanged.
        return AbstractPublisher.publish$default(this, homeSafeRequest, HomeSafeRequest.Companion.serializer(), 0L, null, continuation, 12, null);
    }
}
