/*
 * Publishes a follow-border request that carries no fields. The class holds no state of its own,
 * so every call to execute sends the same request.
 */
package app.mower.request;

import app.publisher.AbstractPublisher;
import kotlin.jvm.internal.Intrinsics;
import mower.requests.FollowBorderRequest;
import mower.transport.ConnectionRouter;
import kotlin.coroutines.Continuation;
import kotlinx.serialization.json.Json;
import app.mower2.Mower;

public final class InfoRequest extends MowerRequestBase {
    public InfoRequest(ConnectionRouter client, Json json, Mower mower) {
        super(client, json, mower);
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(mower, "mower");
    }

    public final Object execute(Continuation continuation) {
        FollowBorderRequest followBorderRequest = new FollowBorderRequest();
        // Returns the publish result as is, which may be the coroutine suspension marker rather
        // than a final value.
        return AbstractPublisher.publish$default(this, followBorderRequest, FollowBorderRequest.Companion.serializer(), 0L, null, continuation, 12, null);
    }
}
