/*
 * Immutable entry for one time-slot row: an id, enabled and first flags, optional from and to
 * times, an optional increment and edge value, and five callbacks for tapping from, to, edge, info
 * and remove. The primary constructor null-checks id and the four required callbacks but accepts
 * null for the times, the increment, edge and actionInfo. The mask constructor fills chosen
 * parameters with defaults, then calls the primary one. equals and hashCode cover all twelve
 * fields, treating two nulls as equal and hashing null as 0.
 */
package app.lawn.list;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.time.Duration;
import java.time.LocalTime;

import kotlin.Unit;

public final class TimeSlotRowItem extends TimeSlotItem {
    
    private final String id;
    private final boolean enabled;
    /**
     * Decides whether the from/to group, the info icon and the edge value are shown, as laid out
     * in TimeSlotRowViewHolder.bindRowItem.
     */
    private final boolean first;
    private final LocalTime from;
    private final LocalTime to;
    /**
     * May be null; TimeSlotRowViewHolder then hides the increment views and clears the increment
     * text.
     */
    private final Duration increment;
    /**
     * Boxed so it can be null. Null hides the edge toggle in TimeSlotRowViewHolder, while true or
     * false sets whether it is checked.
     */
    private final Boolean edge;
    private final Function0 actionFrom;
    private final Function0 actionTo;
    private final Function0 actionEdge;
    /**
     * The only nullable callback, and it receives the tapped view. When it is null, taps on the
     * info icon do nothing and the icon is not shown.
     */
    private final Function1 actionInfo;
    private final Function0 actionRemove;

    public TimeSlotRowItem(String id, boolean enabled, boolean first, LocalTime from, LocalTime to, Duration increment, Boolean edge, Function0 actionFrom, Function0 actionTo, Function0 actionEdge, Function1 actionInfo, Function0 actionRemove) {
        super(null);
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(actionFrom, "actionFrom");
        Intrinsics.checkNotNullParameter(actionTo, "actionTo");
        Intrinsics.checkNotNullParameter(actionEdge, "actionEdge");
        Intrinsics.checkNotNullParameter(actionRemove, "actionRemove");
        this.id = id;
        this.enabled = enabled;
        this.first = first;
        this.from = from;
        this.to = to;
        this.increment = increment;
        this.edge = edge;
        this.actionFrom = actionFrom;
        this.actionTo = actionTo;
        this.actionEdge = actionEdge;
        this.actionInfo = actionInfo;
        this.actionRemove = actionRemove;
    }

    // Default-argument constructor: each set bit in mask replaces the matching argument with its default.
    public TimeSlotRowItem(String id, boolean enabled, boolean first, LocalTime from, LocalTime to, Duration increment, Boolean edge, Function0 actionFrom, Function0 actionTo, Function0 actionEdge, Function1 actionInfo, Function0 actionRemove, int mask, DefaultConstructorMarker marker) {
        // Mask bits map to parameter positions: 32 is increment, 64 is edge, 512 is actionEdge and
        // 1024 is actionInfo, and no other bit is read. Example: mask 96 nulls both increment and
        // edge, while mask 512 swaps actionEdge for a callback that does nothing. The remaining
        // required callbacks still face the primary constructor's null checks.
        this(id, enabled, first, from, to,
                (mask & 32) != 0 ? null : increment,
                (mask & 64) != 0 ? null : edge,
                actionFrom, actionTo,
                (mask & 512) != 0 ? (Function0) (() -> defaultAction()) : actionEdge,
                (mask & 1024) != 0 ? null : actionInfo,
                actionRemove);
    }

    /**
     * Used as actionEdge when mask bit 512 is set; it only returns Unit.INSTANCE.
     */
    private static final Unit defaultAction() {
        return Unit.INSTANCE;
    }

    @Override
    public String getId() {
        return this.id;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isFirst() {
        return this.first;
    }

    public final LocalTime getFrom() {
        return this.from;
    }

    public final LocalTime getTo() {
        return this.to;
    }

    public final Duration getIncrement() {
        return this.increment;
    }

    public final Boolean getEdge() {
        return this.edge;
    }

    public final Function0 getActionFrom() {
        return this.actionFrom;
    }

    public final Function0 getActionTo() {
        return this.actionTo;
    }

    public final Function0 getActionEdge() {
        return this.actionEdge;
    }

    public final Function1 getActionInfo() {
        return this.actionInfo;
    }

    public final Function0 getActionRemove() {
        return this.actionRemove;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TimeSlotRowItem)) {
            return false;
        } else {
            TimeSlotRowItem otherItem = (TimeSlotRowItem)other;
            // Fields are compared in declaration order with null-aware equality, and callbacks
            // match only when their own equals says so.
            if (!Intrinsics.areEqual(this.id, otherItem.id)) {
                return false;
            } else if (this.enabled != otherItem.enabled) {
                return false;
            } else if (this.first != otherItem.first) {
                return false;
            } else if (!Intrinsics.areEqual(this.from, otherItem.from)) {
                return false;
            } else if (!Intrinsics.areEqual(this.to, otherItem.to)) {
                return false;
            } else if (!Intrinsics.areEqual(this.increment, otherItem.increment)) {
                return false;
            } else if (!Intrinsics.areEqual(this.edge, otherItem.edge)) {
                return false;
            } else if (!Intrinsics.areEqual(this.actionFrom, otherItem.actionFrom)) {
                return false;
            } else if (!Intrinsics.areEqual(this.actionTo, otherItem.actionTo)) {
                return false;
            } else if (!Intrinsics.areEqual(this.actionEdge, otherItem.actionEdge)) {
                return false;
            } else if (!Intrinsics.areEqual(this.actionInfo, otherItem.actionInfo)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.actionRemove, otherItem.actionRemove);
            }
        }
    }

    @Override
    public int hashCode() {
        int hash = this.id.hashCode();
        // The multiplier is stored in a byte but promotes to int in each product, so the
        // arithmetic is ordinary int and wraps on overflow.
        byte prime = 31;
        hash = ((hash * prime + Boolean.hashCode(this.enabled)) * prime + Boolean.hashCode(this.first)) * prime;
        // A null from, to, increment, edge or actionInfo contributes 0, which agrees with equals,
        // where two nulls count as equal.
        hash = ((hash + (from == null ? 0 : from.hashCode())) * prime + (to == null ? 0 : to.hashCode())) * prime;
        hash = (hash + (increment == null ? 0 : increment.hashCode())) * prime;
        hash = (hash + (edge == null ? 0 : edge.hashCode())) * prime;
        hash = (((((hash + actionFrom.hashCode()) * prime + actionTo.hashCode()) * prime + actionEdge.hashCode()) * prime + (actionInfo == null ? 0 : (((Object)actionInfo).hashCode()))) * prime + actionRemove.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        String itemId = this.id;
        boolean itemEnabled = this.enabled;
        boolean itemFirst = this.first;
        LocalTime itemFrom = this.from;
        LocalTime itemTo = this.to;
        Duration itemIncrement = this.increment;
        Boolean itemEdge = this.edge;
        Function0 itemActionFrom = this.actionFrom;
        Function0 itemActionTo = this.actionTo;
        Function0 itemActionEdge = this.actionEdge;
        Function1 itemActionInfo = this.actionInfo;
        Function0 itemActionRemove = this.actionRemove;

        // Lists all twelve fields; callbacks print through their own toString.
        return "TimeSlotRowItem(id=" + itemId + ", enabled=" + itemEnabled + ", first=" + itemFirst + ", from=" + itemFrom + ", to=" + itemTo + ", increment=" + itemIncrement + ", edge=" + itemEdge + ", actionFrom=" + itemActionFrom + ", actionTo=" + itemActionTo + ", actionEdge=" + itemActionEdge + ", actionInfo=" + itemActionInfo + ", actionRemove=" + itemActionRemove + ")";
    }
}
