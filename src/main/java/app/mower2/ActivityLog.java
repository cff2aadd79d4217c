/*
 * Wraps one lanlator.ActivityLog entry together with the Mower it belongs to and a SessionManager,
 * and derives two views of it on demand: a StateWrapper built from the entry's payload, and a zone
 * number read according to the entry's version. Both views are computed on the first call to
 * getDetails or getIndex and then reused through the Lazy fields set up in the constructor.
 * Equality and hashing use only the wrapped entry, so the mower and session manager do not affect
 * identity. handle replaces the session manager later.
 */
package app.mower2;

import app.battery.BatteryInfo;
import app.cache2.EventHandler;
import cut.CutData;
import java.time.Instant;
import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import app.status.state.MowerError;
import app.status.state.MowerState;
import lanlator.ActivityLogV1;
import lanlator.ActivityLogV0;

public final class ActivityLog implements EventHandler {
    private final lanlator.ActivityLog value;
    private final Mower mower;
    private final Lazy detailsLazy;
    private final Lazy indexLazy;
    private SessionManager weed;

    public ActivityLog(lanlator.ActivityLog value, Mower mower, SessionManager weed) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(mower, "mower");
        Intrinsics.checkNotNullParameter(weed, "weed");
        this.value = value;
        this.mower = mower;
        this.weed = weed;
        // Deferred so the payload is only read when getDetails is first called, after which the
        // same StateWrapper is returned.
        this.detailsLazy = kotlin.LazyKt.lazy(() -> buildDetails(this));
        this.indexLazy = kotlin.LazyKt.lazy(() -> computeIndex(this));
    }

    /**
     * Collects the last status, last error, battery status, maintenance-charge flag and the
     * config's wifi flag from the payload into one StateWrapper.
     */
    private static final StateWrapper buildDetails(ActivityLog activityLog) {
        StateWrapper details;
        MowerState sheet = activityLog.value.getPayload().getData().getLastStatus();
        MowerError info = activityLog.value.getPayload().getData().getLastError();
        BatteryInfo.Status status = activityLog.value.getPayload().getData().getBattery().getStatus();
        boolean active = activityLog.value.getPayload().getData().getBattery().getMaintenanceCharge();
        Boolean preview = activityLog.value.getPayload().getConfig().getWifi();
        // A missing wifi setting counts as false.
        boolean boolean1 = preview != null ? preview.booleanValue() : false;
        lanlator.ActivityLog.ModulesData modules = activityLog.value.getPayload().getData().getModules();
        // Stays null unless modules, cellular data and its geofence are all present; only then
        // does it hold the cellular mode and the geofence status.
        Pair auth = null;
        if (modules != null) {
            lanlator.ActivityLog.CellularData cellularData = modules.getCellular();
            if (cellularData != null && cellularData.getGeoFence() != null) {
                auth = new Pair(cellularData.getMode(), cellularData.getGeoFence().getStatus());
            }
        }
        details = new StateWrapper(sheet, info, status, active, boolean1, auth, 0, false);
        return details;
    }

    // 1-based zone number of the logged entry, or null when it cannot be resolved
    private static final Integer computeIndex(ActivityLog activityLog) {
        Integer zone;
        lanlator.ActivityLog entry = activityLog.value;
        // Only ActivityLogV0 and ActivityLogV1 are handled; any other subtype ends in
        // NoWhenBranchMatchedException.
        boolean isV0 = entry instanceof ActivityLogV0;
        zone = null;
        if (isV0) {
            // A V0 entry needs the multi-zone config, its sequence and the data's zone index; if
            // any of them is missing, no zone is reported.
            if (((ActivityLogV0) entry).getPayload().getConfig().getMultiZone() == null ||
                ((ActivityLogV0) entry).getPayload().getConfig().getMultiZoneSequence() == null ||
                ((ActivityLogV0) entry).getPayload().getData().getZoneIndex() == null) {
                return null;
            }
            try {
                // The sequence is consulted only when the scheduler value built from these
                // settings has at least one zone; with zero zones the method falls through and
                // returns null.
                if (MowerScheduler.Value.Companion.fromSequences(((ActivityLogV0) entry).getPayload().getConfig().getMultiZone(), ((ActivityLogV0) entry).getPayload().getConfig().getMultiZoneSequence(), ((ActivityLogV0) entry).getPayload().getConfig().getMultiZoneKeeper()).getZoneCount() > 0) {
                    // The zone index picks a slot in the sequence and the stored number is shifted
                    // up by one, so sequence [2, 0, 1] with index 0 gives 3.
                    return ((Number) ((ActivityLogV0) entry).getPayload().getConfig().getMultiZoneSequence().get(((ActivityLogV0) entry).getPayload().getData().getZoneIndex())).intValue() +
                            1;
                }
            } catch (PassageException | IndexOutOfBoundsException e) {
                // A PassageException from building the scheduler value, or an index past the end
                // of the sequence, yields null instead of propagating.
                return null;
            }
        } else {
            if (!(entry instanceof ActivityLogV1)) {
                throw new NoWhenBranchMatchedException();
            }
            // Without the MAPS capability, a V1 entry only reports a zone when its multi-zone
            // config has more than one slot; with MAPS that check is skipped.
            if (!activityLog.mower.supportsCapability(FeatureFlag.MAPS)) {
                if (((ActivityLogV1) entry).getPayload().getConfig().getMultiZone() == null || ((ActivityLogV1) entry).getPayload().getConfig().getMultiZone().getSlots().size() <= 1) {
                    return null;
                }
            }
            // The cut's zone is returned as stored, without the +1 applied to V0 entries, and
            // stays null when there is no cut data.
            CutData cut = ((ActivityLogV1) entry).getPayload().getData().getCut();
            if (cut != null) {
                zone = cut.getZone();
            }
        }
        return zone;
    }

    /**
     * The entry cannot produce an instant on its own; it needs the mower passed to its toInstant.
     */
    public Instant getTimestamp() {
        return this.value.toInstant(this.mower);
    }

    public String toString() {
        return "ActivityLog(value=" + this.value + ')';
    }

    public int hashCode() {
        return this.value.hashCode();
    }

    public boolean equals(Object other) {
        return (other instanceof ActivityLog) && Intrinsics.areEqual(this.value, ((ActivityLog) other).value);
    }

    @Override
    public void handle(SessionManager weed) {
        // Only the session manager changes; cached details and index do not depend on it and are
        // not recomputed.
        Intrinsics.checkNotNullParameter(weed, "<set-?>");
        this.weed = weed;
    }

    /**
     * Forces the details computation on first use and returns its state.
     */
    public final RobotState getStats() {
        return getDetails().getState();
    }

    public final StateWrapper getDetails() {
        return (StateWrapper) this.detailsLazy.getValue();
    }

    public final Integer getIndex() {
        return (Integer) this.indexLazy.getValue();
    }
}
