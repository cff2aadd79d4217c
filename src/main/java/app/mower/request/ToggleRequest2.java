/*
 * Sends a StopRequest that carries a single enabled flag, set fluently before execute, through the
 * inherited publisher with StopRequest's serializer.
 */
package app.mower.request;

import app.mower2.Mower;
import app.publisher.AbstractPublisher;
import mower.requests.StopRequest;
import mower.transport.ConnectionRouter;
import kotlin.coroutines.Continuation;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.Json;

public class ToggleRequest2 extends MowerRequestBase {
    /**
     * Defaults to false, so execute without setEnabled sends StopRequest(false).
     */
    private boolean enabled;

    public ToggleRequest2(ConnectionRouter connectionRouter, Json json, Mower mower) {
        super(connectionRouter, json, mower);
    }

    public final ToggleRequest2 setEnabled(boolean z) {
        this.enabled = z;
        return this;
    }

    /**
     * Reads enabled at call time, so a later setEnabled affects only later executes.
     */
    public Object execute(Continuation cVar) {
        StopRequest stopRequest = new StopRequest(this.enabled);
        return AbstractPublisher.publish$default(
                this,
                stopRequest,
                (SerializationStrategy) StopRequest.Companion.serializer(),
                0L,
                null,
                cVar,
                12, null);
    }
}
