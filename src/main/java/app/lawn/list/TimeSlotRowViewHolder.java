/*
 * Binds a TimeSlotRowItem to the toggle-rows layout. Two time formatters are built once when the
 * class loads, and each holder picks one in its constructor from the device's 24-hour setting. The
 * constructor also binds the layout and groups views into two lists whose visibility switches
 * together. bindRowItem sets the overlay and group visibility from the item's fields, fills the
 * increment and from/to texts, sets the edge toggle and attaches click listeners that forward to
 * the item's callbacks. Every view it touches is reset on each bind.
 */
package app.lawn.list;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ToggleRowsBinding;
import app.resources.LayoutIds;

import java.time.Duration;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TimeSlotRowViewHolder extends RecyclerView.ViewHolder {

    public final static Companion TimeSlotRowCompanion = new Companion(null);
    private static final int LAYOUT_ID = LayoutIds.timeSlotRow;
    private static final DateTimeFormatter timeFormat12h;
    private static final DateTimeFormatter timeFormat24h;
    /**
     * Chosen once per holder, so a change to the 24-hour setting reaches only holders created
     * afterwards.
     */
    private final DateTimeFormatter timeFormat;
    private final boolean is24Hour;

    static {
        DateTimeFormatterBuilder builder  = new DateTimeFormatterBuilder();
        // 12-hour pattern over CLOCK_HOUR_OF_AMPM, which runs 1 to 12. 13:05 prints "01:05 PM" and
        // 00:15 prints "12:15 AM".
        DateTimeFormatterBuilder chain = builder.appendValue(ChronoField.CLOCK_HOUR_OF_AMPM, 2);
        chain = chain.appendLiteral(":");
        ChronoField minuteField = ChronoField.MINUTE_OF_HOUR;
        builder = chain.appendValue(minuteField, 2);
        chain = builder.appendLiteral(" ");
        // toFormatter captures the default format locale when the class loads, and that locale
        // supplies the AM/PM text.
        DateTimeFormatter formatter = chain.appendText(ChronoField.AMPM_OF_DAY).toFormatter();
        Intrinsics.checkNotNullExpressionValue(formatter, "toFormatter(...)");
        timeFormat12h = formatter;
        // 24-hour pattern over HOUR_OF_DAY, zero-padded to two digits: 7:05 prints "07:05" and
        // 19:05 prints "19:05".
        DateTimeFormatter formatter1 = (new DateTimeFormatterBuilder()).appendValue(ChronoField.HOUR_OF_DAY, 2).appendLiteral(":").appendValue(minuteField, 2).toFormatter();
        Intrinsics.checkNotNullExpressionValue(formatter1, "toFormatter(...)");
        timeFormat24h = formatter1;
    }

    private ToggleRowsBinding binding;
    private final List fromToViews;
    private final List optionalViews;
    
    public TimeSlotRowViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        this.is24Hour = DateFormat.is24HourFormat(itemView.getContext());
        this.timeFormat = this.is24Hour ? timeFormat24h : timeFormat12h;

        ToggleRowsBinding bound = ToggleRowsBinding.bind(itemView);
        Intrinsics.checkNotNullExpressionValue(bound, "bind(...)");
        this.binding = bound;
        // These views are shown only when item.isFirst is true and are removed otherwise.
        this.fromToViews = CollectionsKt.listOf(new View[]{(View)this.binding.thirdValue, (View)this.binding.fifthRow, (View)this.binding.sixthValue, (View)this.binding.eighthRow, (View)this.binding.thirdRow, (View)this.binding.seventhRow});
        ToggleRowsBinding rowsBinding = this.binding;
        // These views are shown only when the item has an increment. fourthValue also receives the
        // increment text in bindRowItem.
        this.optionalViews = CollectionsKt.listOf(new View[]{(View)rowsBinding.fourthRow, (View)rowsBinding.fourthValue, (View)rowsBinding.secondRow, (View)rowsBinding.sixthRow});
    }

    public static final int getLayoutId() {
        return LAYOUT_ID;
    }

    private static final void invokeFromAction(TimeSlotRowItem item, View view) {
        item.getActionFrom().invoke();
    }

    private static final void invokeToAction(TimeSlotRowItem item, View view) {
        item.getActionTo().invoke();
    }

    private static final void invokeEdgeAction(TimeSlotRowItem item, View view) {
        item.getActionEdge().invoke();
    }

    /**
     * actionInfo may be null, in which case a tap does nothing; otherwise the callback receives
     * the tapped view.
     */
    private static final void invokeInfoAction(TimeSlotRowItem item, View view) {
        Function1 action = item.getActionInfo();
        if(action != null) {
            Intrinsics.checkNotNull(view);
            action.invoke(view);
        }
    }

    private static final void invokeRemoveAction(TimeSlotRowItem item, View view) {
        item.getActionRemove().invoke();
    }

    /**
     * Splits the duration into whole hours and leftover minutes, truncating seconds. Example: 90
     * minutes gives "1h 30m" and 125 minutes gives "2h 5m". bindRowItem adds the sign itself.
     */
    private static final String formatDuration(Duration it) {
        Intrinsics.checkNotNullParameter(it, "it");
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String pattern = "%dh %dm";
        Object[] args = new Object[]{it.toHours(), it.toMinutes() % 60L};
        String result = String.format(pattern, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(result, "format(...)");
        return result;
    }

    private final String formatTime(DateTimeFormatter formatter, TemporalAccessor accessor) {
        // A null from or to time renders as an empty string instead of reaching the formatter.
        if(accessor == null)
            return "";

        String result = formatter.format(accessor);
        return result;
    }

    /**
     * Function wrapper around formatDuration, used when building the increment label.
     */
    private static final Function1 durationFormatter = duration -> formatDuration((Duration) duration);

    public final void bindRowItem(TimeSlotRowItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        View overlay = this.binding.firstRow;
        Intrinsics.checkNotNullExpressionValue(overlay, "disabledOverlay");
        // 0 is View.VISIBLE and 8 is View.GONE, so the overlay is removed for enabled items and
        // shown over disabled ones.
        byte visibility = item.isEnabled() ? (byte)8 : (byte)0;
        overlay.setVisibility(visibility);
        Iterator iterator = this.fromToViews.iterator();

        while(iterator.hasNext()) {
            View view = (View)iterator.next();
            byte viewVisibility = item.isFirst() ? (byte)0 : (byte)8;
            view.setVisibility(viewVisibility);
        }

        iterator = this.optionalViews.iterator();

        byte optionalVisibility;
        while(iterator.hasNext()) {
            View view = (View)iterator.next();
            // Recomputed for each view but identical for all of them; a null increment hides the
            // whole group.
            optionalVisibility = item.getIncrement() != null ? (byte)0 : (byte)8;
            view.setVisibility(optionalVisibility);
        }

        ImageView icon = this.binding.icon;
        // On first rows the icon is visible only with an info callback and otherwise INVISIBLE
        // (4), which keeps its space. Other rows make it GONE (8). Example: first true with a null
        // actionInfo gives 4.
        byte iconVisibility = !item.isFirst() || item.getActionInfo() == null ? (byte)(item.isFirst() ? 4 : 8) : 0;
        icon.setVisibility(iconVisibility);
        View firstValue = this.binding.firstValue;
        byte firstValueVisibility;
        // Same rule as the icon, keyed on edge. A first row with an edge shows the value, a first
        // row without one keeps its space, and any other row removes it.
        if(!item.isFirst() || item.getEdge() == null ){
            firstValueVisibility = item.isFirst() ? (byte) 4 : (byte) 8;
        }else{
            firstValueVisibility =  0;
        }
        firstValue.setVisibility(firstValueVisibility);
        TextView incrementText = this.binding.fourthValue;
        Object incrementLabel = "";
        if(item.getIncrement() != null) {
            // The sign is judged by whole minutes, so zero counts as plus. Example: -90 minutes is
            // negated to 90 and labelled "-1h 30m", while zero gives "+0h 0m".
            boolean plus = item.getIncrement().toMinutes() >= 0L;
            Duration duration = item.getIncrement();
            // The sign is shown separately, so the formatted duration is always positive.
            if(!plus)
                duration = duration.negated();

            if(plus)
                incrementLabel = "+";
            else {
                incrementLabel = "-";
            }

            StringBuilder labelBuilder = new StringBuilder();

            Function1 formatDurationAction =  TimeSlotRowViewHolder.durationFormatter;
            Intrinsics.checkNotNull(duration);
            Object formatted = formatDurationAction.invoke(duration);
            incrementLabel = labelBuilder.append(incrementLabel).append(formatted).toString();
        }

        // With no increment the text is set to empty, so a recycled holder keeps no stale label.
        incrementText.setText((CharSequence)incrementLabel);
        this.binding.secondValue.setText((CharSequence)this.formatTime(this.timeFormat,  item.getFrom()));
        this.binding.fifthValue.setText((CharSequence)this.formatTime(this.timeFormat,  item.getTo()));
        View edgeView = this.binding.toggle;
        Intrinsics.checkNotNullExpressionValue(edgeView, "edge");
        // Reuses the overlay's byte variable. The toggle shows for any non-null edge and is
        // checked only when edge is TRUE, so FALSE shows it unchecked.
        visibility = item.getEdge() != null ? (byte)0 : (byte)8;
        edgeView.setVisibility(visibility);
        this.binding.toggle.setChecked(Intrinsics.areEqual(item.getEdge(), Boolean.TRUE));
        // Listeners are replaced on every bind and capture this item, so taps always reach the
        // callbacks of the item bound last. They are attached even when the target view is hidden
        // or the item is disabled.
        this.binding.secondValue.setOnClickListener((v) -> {
            invokeFromAction(item, v);
        });
        this.binding.fifthValue.setOnClickListener((v) -> {
            invokeToAction(item, v);
        });
        this.binding.toggle.setOnClickListener((v) -> {
            invokeEdgeAction(item, v);
        });
        this.binding.icon.setOnClickListener((v) -> {
            invokeInfoAction(item, v);
        });
        this.binding.actionButton.setOnClickListener((v) -> {
            invokeRemoveAction(item, v);
        });
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final int getLayoutId() {
            return TimeSlotRowViewHolder.getLayoutId();
        }

    }
}
