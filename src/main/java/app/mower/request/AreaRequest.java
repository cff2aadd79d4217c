/*
 * Sends one of three boundary requests, chosen by flags set on the builder. acquire leads to a GPS
 * boundary training request, stop leads to a pause-over-border request, and otherwise a GPS
 * boundary save request is sent. The acquire flag is tested first, so calling both acquire and
 * stop still sends training. Neither flag is ever cleared, so a reused instance keeps taking the
 * same branch. Serialization uses a Json copy that leaves out properties holding their default
 * values.
 */
package app.mower.request;

import app.publisher.AbstractPublisher;
import kotlin.jvm.internal.Intrinsics;
import mower.requests.GPSBoundarySaveRequest;
import mower.requests.GpsBoundaryTrainingRequest;
import mower.requests.PauseOverBorderRequest;
import mower.transport.ConnectionRouter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonKt;
import app.mower2.Mower;

import java.util.List;

public class AreaRequest extends MowerRequestBase {
    private Boolean enabled;
    /**
     * Passed as is into the training and save payloads. Only the setter rejects null, so the field
     * is null when setCoordinates was never called.
     */
    private List coordinates;
    /**
     * Required on the training path and optional on the save path, where a null threshold is
     * passed through.
     */
    private Integer threshold;
    /**
     * Set by acquire and tested before stopped in execute, so it takes precedence.
     */
    private boolean acquiring;
    private boolean stopped;

    public AreaRequest(ConnectionRouter client, Json json, Mower mower) {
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

    public final AreaRequest setThreshold(int threshold) {
        this.threshold = Integer.valueOf(threshold);
        return this;
    }

    public final AreaRequest setCoordinates(List coordinates) {
        Intrinsics.checkNotNullParameter(coordinates, "coordinates");
        this.coordinates = coordinates;
        return this;
    }

    public final AreaRequest setEnabled(boolean enabled) {
        this.enabled = Boolean.valueOf(enabled);
        return this;
    }

    /**
     * Takes effect only when acquire was not called, because execute tests the acquiring flag
     * first.
     */
    public final AreaRequest stop() {
        this.stopped = true;
        return this;
    }

    public Object execute(Continuation continuation) {
        Number thresholdValue;
        if (this.acquiring) {
            List list = this.coordinates;
            Integer threshold = this.threshold;
            // Training needs a threshold. For example, acquire().setThreshold(5) sends a payload
            // of the stored coordinates and 5; without the threshold, execute throws.
            if (threshold != null) {
                thresholdValue = threshold;
            } else {
                throw new IllegalStateException("Missing acquiring setting");
            }
            GpsBoundaryTrainingRequest.Payload payload = new GpsBoundaryTrainingRequest.Payload(list, thresholdValue.intValue());
            GpsBoundaryTrainingRequest gpsBoundaryTrainingRequest = new GpsBoundaryTrainingRequest(new GpsBoundaryTrainingRequest.Container(payload));
            AreaRequest areaRequest = this;
            return AbstractPublisher.publish$default(areaRequest, gpsBoundaryTrainingRequest, GpsBoundaryTrainingRequest.Companion.serializer(),
                    0L, null, continuation, 12, null);
        } else if (this.stopped) {
            // This request carries no fields, so coordinates, threshold and enabled are ignored on
            // this path.
            PauseOverBorderRequest pauseOverBorderRequest = new PauseOverBorderRequest();
            AreaRequest areaRequest = this;
            return AbstractPublisher.publish$default(areaRequest, pauseOverBorderRequest, PauseOverBorderRequest.Companion.serializer(),
                    0L, null, continuation, 12, null);
        } else {
            AreaRequest areaRequest = this;
            boolean enabledValue;
            Boolean enabled = areaRequest.enabled;
            // Saving requires enabled, while coordinates and threshold may still be null and go
            // into the payload as they are.
            if (enabled != null) {
                enabledValue = enabled;
            } else {
                throw new IllegalStateException("Missing enabled setting");
            }
            GPSBoundarySaveRequest.Payload payload = new GPSBoundarySaveRequest.Payload(enabledValue, areaRequest.coordinates, areaRequest.threshold);
            GPSBoundarySaveRequest gpsBoundarySaveRequest = new GPSBoundarySaveRequest(new GPSBoundarySaveRequest.Container(payload));
            return AbstractPublisher.publish$default(areaRequest, gpsBoundarySaveRequest, GPSBoundarySaveRequest.Companion.serializer(),
                    0L, null, continuation, 12, null);
        }
    }

    /**
     * Once set, every later execute on this instance takes the training path.
     */
    public final AreaRequest acquire() {
        this.acquiring = true;
        return this;
    }
}
