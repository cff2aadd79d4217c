/*
 * Publishes a one-time schedule, picking the format by which of two one-time scheduler types is
 * stored. setScheduler stores the app.scheduler type and setScheduler2 stores the app.scheduler2
 * type, both in the same field, so the last setter called wins. execute wraps the first kind in a
 * OneTimeSchedulerRequestV0 container and the second in a OneTimeSchedulerRequest container.
 */
package app.mower.request;

import app.publisher.AbstractPublisher;
import app.scheduler.OneTimeScheduler;
import kotlin.jvm.internal.Intrinsics;
import mower.requests.OneTimeSchedulerRequest;
import mower.requests.OneTimeSchedulerRequestV0;
import mower.transport.ConnectionRouter;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.serialization.json.Json;
import app.mower2.Mower;
import app.schedule.SlotLimits;

public class SchedulerRequest extends MowerRequestBase {
    /**
     * Typed as the shared SlotLimits so that either scheduler kind fits; execute dispatches on the
     * runtime type.
     */
    private SlotLimits scheduler;

    public SchedulerRequest(ConnectionRouter client, Json json, Mower mower) {
        super(client, json, mower);
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(mower, "mower");
    }

    protected final SlotLimits getScheduler() {
        return this.scheduler;
    }

    public Object execute(Continuation continuation) {
        Object ojobj;
        SlotLimits slotLimits = this.scheduler;
        if (slotLimits instanceof OneTimeScheduler) {
            SchedulerRequest schedulerRequest = this;
            OneTimeSchedulerRequestV0.Container container = new OneTimeSchedulerRequestV0.Container((OneTimeScheduler) slotLimits);
            OneTimeSchedulerRequestV0 oneTimeSchedulerRequestV0 = new OneTimeSchedulerRequestV0(container);
            ojobj = AbstractPublisher.publish$default(schedulerRequest, oneTimeSchedulerRequestV0, OneTimeSchedulerRequestV0.Companion.serializer(), 0L, null, continuation, 12, null);
            // Both outcomes return ojobj, so a suspension marker and a finished result pass back
            // alike.
            if (ojobj == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return ojobj;
            }
            return ojobj;

        } else if (slotLimits instanceof app.scheduler2.OneTimeScheduler) {
            SchedulerRequest schedulerRequest = this;
            OneTimeSchedulerRequest oneTimeSchedulerRequestV2 = new OneTimeSchedulerRequest(new OneTimeSchedulerRequest.Container((app.scheduler2.OneTimeScheduler) slotLimits));
            ojobj = AbstractPublisher.publish$default(schedulerRequest, oneTimeSchedulerRequestV2, OneTimeSchedulerRequest.Companion.serializer(), 0L, null, continuation, 12, null);
            if (ojobj == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return ojobj;
            }

            return ojobj;

        }
        // Reached when no setter was called, or when the field holds some other SlotLimits type.
        throw new IllegalStateException("Invalid scheduler");
    }

    public final SchedulerRequest setScheduler(OneTimeScheduler oneTimeScheduler) {
        Intrinsics.checkNotNullParameter(oneTimeScheduler, "scheduler");
        this.scheduler = oneTimeScheduler;
        return this;
    }

    /**
     * Replaces any value stored by setScheduler; both setters report a null argument under the
     * name scheduler.
     */
    public final SchedulerRequest setScheduler2(app.scheduler2.OneTimeScheduler oneTimeSchedulerV2) {
        Intrinsics.checkNotNullParameter(oneTimeSchedulerV2, "scheduler");
        this.scheduler = oneTimeSchedulerV2;
        return this;
    }
}
