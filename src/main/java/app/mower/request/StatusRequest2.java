/*
 * Sends a StartRequest, built with no arguments, through the inherited publisher with
 * StartRequest's serializer each time execute runs.
 */
package app.mower.request;

import app.mower2.Mower;
import app.publisher.AbstractPublisher;
import mower.requests.StartRequest;
import mower.transport.ConnectionRouter;
import kotlin.coroutines.Continuation;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.Json;

public final class StatusRequest2 extends MowerRequestBase {
    public StatusRequest2(ConnectionRouter connectionRouter, Json json, Mower mower) {
        super(connectionRouter, json, mower);
    }

    /**
     * The result may be the coroutine suspension marker rather than a response; nothing here
     * inspects or casts it.
     */
    public Object execute(Continuation cVar) {
        // Build the StartRequest
        StartRequest startRequest = new StartRequest();

        // Publish the request and wait for a response
        return AbstractPublisher.publish$default(
                this,
                startRequest,
                (SerializationStrategy) StartRequest.Companion.serializer(),
                0L,
                null,
                cVar,
                12, null
        );
    }
}
