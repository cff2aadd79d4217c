/*
 * Publishes a rain delay request carrying a single timeout value, which is 180 unless setTimeout
 * changes it.
 */
package app.mower.request;

import app.publisher.AbstractPublisher;
import kotlin.jvm.internal.Intrinsics;
import mower.requests.RainDelayRequest;
import mower.transport.ConnectionRouter;
import kotlin.coroutines.Continuation;
import kotlinx.serialization.json.Json;
import app.mower2.Mower;

public class TimeoutRequest extends MowerRequestBase {
    /**
     * Used as is when setTimeout is never called before execute.
     */
    private int timeout = 180;

    public TimeoutRequest(ConnectionRouter client, Json json, Mower mower) {
        super(client, json, mower);
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(mower, "mower");
    }

    public final TimeoutRequest setTimeout(int timeout) {
        // Accepts any int without a range check; the value is sent as given.
        this.timeout = timeout;
        return this;
    }

    protected final int getTimeout() {
        return this.timeout;
    }

    public Object execute(Continuation continuation) {
        // Reads the field when execute runs, so the last setTimeout called before execute wins.
        RainDelayRequest rainDelayRequest = new RainDelayRequest(timeout);
        return AbstractPublisher.publish$default(this, rainDelayRequest, RainDelayRequest.Companion.serializer(), 0L, null, continuation, 12, null);
    }
}
