/*
 * Publishes the recurring schedule in one of two formats, chosen by the runtime type of the
 * timetable passed to setScheduler. A Scheduler goes out as a SchedulerRequestV0 and a
 * SchedulerConfig as a SchedulerRequestV1. In both cases one-time entries are removed before
 * sending, and a command identifier is attached. Any other timetable throws.
 */
package app.mower.request;

import app.publisher.AbstractPublisher;
import app.scheduler.Scheduler;
import app.schedule.Timetable;
import app.scheduler2.SchedulerConfig;
import app.request.BaseRequest.CommandIdentifier;
import kotlin.jvm.internal.Intrinsics;
import mower.requests.SchedulerRequestV0;
import mower.requests.SchedulerRequestV1;
import mower.transport.ConnectionRouter;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.serialization.json.Json;
import app.mower2.Mower;

public class SchedulerModeRequest extends MowerRequestBase {
    private Timetable scheduler;
    /**
     * Defaults to true; setting it to false forces PING whatever the schedule holds.
     */
    private boolean enabled = true;

    public SchedulerModeRequest(ConnectionRouter client, Json json, Mower mower) {
        super(client, json, mower);
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(mower, "mower");
    }

    protected final Timetable getScheduler() {
        return this.scheduler;
    }

    public final SchedulerModeRequest setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    protected final boolean isEnabled() {
        return this.enabled;
    }

    public Object execute(Continuation continuation) {
        Object ojobj;
        CommandIdentifier commandIdentifier;
        SchedulerConfig schedulerConfig;
        Scheduler scheduler;
        Timetable timetable = this.scheduler;
        // HOME is sent only when enabled and the schedule is active or has a positive length, else PING
        if (timetable instanceof Scheduler) {
            Scheduler originalScheduler = (Scheduler) timetable;
            // The stripped copy is what gets sent, while the HOME or PING decision reads the
            // active state and length of the original scheduler.
            scheduler = originalScheduler.withoutOneTime();
            SchedulerModeRequest schedulerModeRequest = this;
            // A null length counts as 0. For example, enabled and inactive with length 3 gives
            // HOME, while enabled and inactive with a null length gives PING.
            SchedulerRequestV0 schedulerRequest = new SchedulerRequestV0(scheduler, (schedulerModeRequest.enabled && (originalScheduler.isActive() || ((originalScheduler.getLength() != null ? originalScheduler.getLength().intValue() : 0) > 0))) ? CommandIdentifier.HOME : CommandIdentifier.PING);
            ojobj = AbstractPublisher.publish$default(schedulerModeRequest, schedulerRequest, SchedulerRequestV0.Companion.serializer(), 0L, null, continuation, 12, null);
            // Both branches return ojobj, so a suspended result and a completed result pass back
            // the same way.
            if (ojobj == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return ojobj;
            } else {
                return ojobj;

            }

        } else if (timetable instanceof SchedulerConfig) {
            SchedulerConfig originalConfig = (SchedulerConfig) timetable;
            schedulerConfig = originalConfig.withoutOneTime();
            // Applies the same rule as the first branch, reading the active state and length from
            // the original config rather than the stripped one.
            commandIdentifier = enabled && (originalConfig.isActive() || originalConfig.getLength().intValue() > 0) ? CommandIdentifier.HOME : CommandIdentifier.PING;
            SchedulerModeRequest schedulerModeRequest = this;
            SchedulerRequestV1 schedulerRequestV1 = new SchedulerRequestV1(schedulerConfig, commandIdentifier);
            ojobj = AbstractPublisher.publish$default(schedulerModeRequest, schedulerRequestV1, SchedulerRequestV1.Companion.serializer(), 0L, null, continuation, 12, null);
            if (ojobj == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return ojobj;

            }
            return ojobj;


        } else {
            // Also reached when setScheduler was never called, because null is an instance of
            // neither type.
            throw new IllegalStateException("Invalid scheduler");
        }
    }

    public final SchedulerModeRequest setScheduler(Timetable scheduler) {
        Intrinsics.checkNotNullParameter(scheduler, "scheduler");
        this.scheduler = scheduler;
        return this;
    }
}
