/*
 * Publishes a fast docking request whose payload holds the enabled flag, radius, coordinates and
 * limit gathered through chaining setters. execute performs no checks: every field is passed as
 * is, and is null when its setter was never called. The serializer is a copy of the given Json
 * that leaves out properties holding their default values.
 */
package app.mower.request;

import app.publisher.AbstractPublisher;
import kotlin.jvm.internal.Intrinsics;
import mower.requests.FastDockingRequest;
import mower.transport.ConnectionRouter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonKt;
import app.mower2.Mower;

import java.util.List;

public class BoundaryRequest extends MowerRequestBase {
    /**
     * All four fields are boxed or references, so an unset value reaches the payload as null
     * rather than as zero or false.
     */
    private Boolean enabled;
    private Integer radius;
    private List coordinates;
    private Integer limit;

    public BoundaryRequest(ConnectionRouter client, Json json, Mower mower) {
        // Uses a copy of the given Json with one builder flag switched off
        super(client, JsonKt.Json(json, jsonBuilder -> {
            Intrinsics.checkNotNullParameter(jsonBuilder, "$this$Json");
            ((JsonBuilder) jsonBuilder).setEncodeDefaults(false);
            return Unit.INSTANCE;
        }), mower);
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(mower, "mower");
    }

    public final BoundaryRequest setLimit(int limit) {
        this.limit = Integer.valueOf(limit);
        return this;
    }

    public final BoundaryRequest setCoordinates(List coordinates) {
        // Rejects null, so coordinates can be null only if this setter was never called.
        Intrinsics.checkNotNullParameter(coordinates, "coordinates");
        this.coordinates = coordinates;
        return this;
    }

    public final BoundaryRequest setEnabled(boolean enabled) {
        this.enabled = Boolean.valueOf(enabled);
        return this;
    }

    protected final Integer getLimit() {
        return this.limit;
    }

    protected final List getCoordinates() {
        return this.coordinates;
    }

    protected final Boolean getEnabled() {
        return this.enabled;
    }

    protected final Integer getRadius() {
        return this.radius;
    }

    public final BoundaryRequest setRadius(int radius) {
        this.radius = Integer.valueOf(radius);
        return this;
    }

    public Object execute(Continuation continuation) {
        BoundaryRequest boundaryRequest = this;
        // The payload order is enabled, radius, coordinates, limit. For example,
        // setEnabled(true).setRadius(20) yields a payload of true, 20, null, null.
        FastDockingRequest fastDockingRequest = new FastDockingRequest(
                new FastDockingRequest.Container(new FastDockingRequest.Payload(
                        boundaryRequest.enabled, boundaryRequest.radius,
                        boundaryRequest.coordinates, boundaryRequest.limit)));
        // The publish result, which may be the coroutine suspension marker, is returned unchanged.
        return AbstractPublisher.publish$default(boundaryRequest, fastDockingRequest, FastDockingRequest.Companion.serializer(),
                0L, null, continuation, 12, null);
    }
}
