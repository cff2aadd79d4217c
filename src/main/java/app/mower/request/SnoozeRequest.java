/*
 * Builds a scheduler enable or snooze command through fluent setters and sends it on execute, in
 * the shape the mower's firmware expects. Both branches convert the snooze duration to whole
 * minutes. Both choose between the HOME and PING command identifiers by the same rule. V0 encodes
 * the enabled flag as a Scheduler.ScheduleMode value, while V1 passes the Boolean itself. A
 * publish result that did not suspend is cast to MowerStatusResponse.
 */
package app.mower.request;

import java.time.Duration;

import kotlin.jvm.internal.Intrinsics;
import app.mower2.Mower;
import app.publisher.AbstractPublisher;
import app.request.BaseRequest;
import app.scheduler.Scheduler;
import command.response.MowerStatusResponse;
import mower.requests.SchedulerEnableRequestV0;
import mower.requests.SchedulerEnableRequestV1;
import mower.transport.ConnectionRouter;
import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;
import kotlinx.serialization.SerializationStrategy;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlinx.serialization.json.Json;

public class SnoozeRequest extends MowerRequestBase {
    /**
     * Null until setEnabled is called; while null, both branches send null for it.
     */
    private Boolean enabled;
    private Duration snoozeDuration;
    /**
     * Defaults to true; when false, the identifier is always PING whatever the other fields hold.
     */
    private boolean homeEnabled = true;

    public SnoozeRequest(ConnectionRouter connectionRouter, Json json, Mower mower) {
        super(connectionRouter, json, mower);
    }

    public final SnoozeRequest setEnabled(boolean b) {
        this.enabled = b;
        return this;
    }

    protected final Boolean getEnabled() {
        return this.enabled;
    }

    protected final Duration getSnoozeDuration() {
        return this.snoozeDuration;
    }

    public final SnoozeRequest setHomeEnabled(boolean b) {
        this.homeEnabled = b;
        return this;
    }

    protected final boolean getHomeEnabled() {
        return this.homeEnabled;
    }

    public Object execute(Continuation cVar) {
        switch (((Mower) this.getItem()).getFirmware()) {
            case V0:
                Boolean enabledVal = this.enabled;
                Integer enabledMode;
                // Maps true to ENABLED's value and false to DISABLED's value; null stays null.
                if (Intrinsics.areEqual(enabledVal, Boxing.boxBoolean(true))) {
                    enabledMode = Boxing.boxInt(Scheduler.ScheduleMode.ENABLED.getValue());
                } else if (Intrinsics.areEqual(enabledVal, Boxing.boxBoolean(false))) {
                    enabledMode = Boxing.boxInt(Scheduler.ScheduleMode.DISABLED.getValue());
                } else {
                    if (enabledVal != null) {
                        throw new NoWhenBranchMatchedException();
                    }
                    enabledMode = null;
                }

                // toMinutes truncates, so a 90-second snooze is sent as 1 and anything under a
                // minute as 0.
                Integer snoozeMinutes = this.snoozeDuration != null
                        ? Boxing.boxInt((int)this.snoozeDuration.toMinutes())
                        : (java.lang.Integer)null;

                SchedulerEnableRequestV0.Schedule schedule = new SchedulerEnableRequestV0.Schedule(enabledMode, snoozeMinutes);
                // With homeEnabled set, enabled == false picks HOME; otherwise a null, zero or
                // negative snooze picks PING and a positive one picks HOME. For example, enabled
                // true with 30 minutes gives HOME, enabled true with no snooze gives PING, and
                // homeEnabled false gives PING.
                BaseRequest.CommandIdentifier identifier = this.homeEnabled
                        ? (Intrinsics.areEqual(this.enabled, Boxing.boxBoolean(false))
                        ? BaseRequest.CommandIdentifier.HOME
                        : ((this.snoozeDuration != null ? this.snoozeDuration : Duration.ZERO).compareTo(Duration.ZERO) <= 0
                        ? BaseRequest.CommandIdentifier.PING
                        : BaseRequest.CommandIdentifier.HOME))
                        : BaseRequest.CommandIdentifier.PING;

                mower.requests.SchedulerEnableRequestV0 reqV0 =
                        new mower.requests.SchedulerEnableRequestV0(schedule, identifier);
                Object result =
                        AbstractPublisher.publish$default(this, reqV0, (SerializationStrategy)SchedulerEnableRequestV0.Companion.serializer(), 0L, null, cVar, 12, null);

                // Passes the suspension marker straight back so the caller suspends; any other
                // result must be a MowerStatusResponse or the cast throws.
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : (MowerStatusResponse)result;

            case V1:
                // V1 sends the Boolean unchanged, null included, in place of a mode value.
                Boolean enabledValV1 = this.enabled;
                Integer snoozeMinutesV1 = this.snoozeDuration != null
                        ? Boxing.boxInt((int)this.snoozeDuration.toMinutes())
                        : (java.lang.Integer)null;

                SchedulerEnableRequestV1.Schedule scheduleV1 = new SchedulerEnableRequestV1.Schedule(enabledValV1, snoozeMinutesV1);
                // Uses the same HOME/PING rule as the V0 branch.
                BaseRequest.CommandIdentifier identifierV1 = this.homeEnabled
                        ? (Intrinsics.areEqual(this.enabled, Boxing.boxBoolean(false))
                        ? BaseRequest.CommandIdentifier.HOME
                        : ((this.snoozeDuration != null ? this.snoozeDuration : Duration.ZERO).compareTo(Duration.ZERO) <= 0
                        ? BaseRequest.CommandIdentifier.PING
                        : BaseRequest.CommandIdentifier.HOME))
                        : BaseRequest.CommandIdentifier.PING;

                mower.requests.SchedulerEnableRequestV1 reqV1 =
                        new mower.requests.SchedulerEnableRequestV1(scheduleV1, identifierV1);
                Object resultV1 =
                        AbstractPublisher.publish$default(this, reqV1, (SerializationStrategy)SchedulerEnableRequestV1.Companion.serializer(), 0L, null, cVar, 12, null);

                return resultV1 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? resultV1 : (MowerStatusResponse)resultV1;

            default:
                // Reached only for firmware values other than V0 and V1.
                throw new NoWhenBranchMatchedException();
        }
    }

    public final SnoozeRequest setSnoozeDuration(Duration duration) {
        // Rejects null, so once set the duration cannot be cleared back to null.
        Intrinsics.checkNotNullParameter(duration, "snooze");
        this.snoozeDuration = duration;
        return this;
    }
}
