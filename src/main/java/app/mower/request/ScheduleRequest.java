/*
 * Builds a schedule-save command for one mower through fluent setters. The payload is picked by
 * the mower's firmware when execute runs. The setters only store state, and execute reads the
 * fields its branch needs, so every setter must be called before execute. The payload goes to the
 * inherited publisher together with its serializer.
 */
package app.mower.request;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.mower2.Mower;
import app.multizone.MultiZoneConfig;
import app.publisher.AbstractPublisher;
import app.vision.VisionConfig;
import mower.requests.ScheduleSaveRequest;
import mower.requests.ZoneSaveRequest;
import mower.transport.ConnectionRouter;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.Json;

/**
 * V0 lanlator save points, indexes and active. V1 lanlator save a zone config with its options.
 */
public class ScheduleRequest extends MowerRequestBase {
    /**
     * Null until setActive is called; if it stays null, V0 sends null for it.
     */
    private Boolean active;
    private List indexes;
    private List points;
    private MultiZoneConfig config;
    private VisionConfig options;

    public ScheduleRequest(ConnectionRouter connectionRouter, Json json, Mower mower) {
        super(connectionRouter, json, mower);
        // V0 sends these defaults of ten zero indexes and four zero points when setIndexes or
        // setPoints is never called.
        this.indexes = CollectionsKt.listOf(new Integer[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        this.points = CollectionsKt.listOf(new Integer[]{0, 0, 0, 0});
    }

    protected final Boolean getActive() {
        return this.active;
    }

    protected final List getIndexes() {
        return this.indexes;
    }

    protected final List getPoints() {
        return this.points;
    }

    public final ScheduleRequest setActive(boolean b) {
        this.active = b;
        return this;
    }

    public final ScheduleRequest setConfig(MultiZoneConfig multiZoneConfig) {
        Intrinsics.checkNotNullParameter(multiZoneConfig, "config");
        this.config = multiZoneConfig;
        return this;
    }

    public final ScheduleRequest setOptions(VisionConfig visionConfig) {
        this.options = visionConfig;
        return this;
    }

    /**
     * Returns the publish result directly, which may be the coroutine suspension marker rather
     * than a finished value.
     */
    public Object execute(Continuation cVar) {
        switch (((Mower)this.getItem()).getFirmware()) {
            case V0: {
                return AbstractPublisher.publish$default(
                        this, new ScheduleSaveRequest(this.points, this.indexes, this.active), (SerializationStrategy)ScheduleSaveRequest.Companion.serializer(), 0L, null, cVar, 12, null);
            }

            case V1: {
                MultiZoneConfig config = this.config;
                // A V1 request without setConfig fails here with IllegalArgumentException before
                // anything is published; options may stay null.
                if (config == null) {
                    throw new IllegalArgumentException("Missing config");
                }

                VisionConfig options = this.options;
                return AbstractPublisher.publish$default(
                        this, new ZoneSaveRequest(config, options), (SerializationStrategy)ZoneSaveRequest.Companion.serializer(), 0L, null, cVar, 12, null);
            }

            default:
                // Reached only for firmware values other than V0 and V1.
                throw new NoWhenBranchMatchedException();
        }
    }

    public final ScheduleRequest setIndexes(List list) {
        // Rejects null; the list is stored as given, so changes made to it before execute are what
        // gets sent.
        Intrinsics.checkNotNullParameter(list, "indexes");
        this.indexes = list;
        return this;
    }

    public final ScheduleRequest setPoints(List list) {
        Intrinsics.checkNotNullParameter(list, "points");
        this.points = list;
        return this;
    }
}
