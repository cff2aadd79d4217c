/*
 * RecyclerView row for one weekday's schedule. bind shows the weekday label and an HTML list of
 * time slots, switches the card between a filled and an empty style, and routes clicks on the row
 * and its next control to a callback with the whole item. Colors, the time formatter and the
 * border-cut text are resolved once in the constructor, so each bind only reuses them.
 * formatScheduleItem builds each slot's HTML line, and toColorHex supplies its accent color.
 */
package app.schedule.ui2;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CardItemBinding;
import app.format.DateTimeFormatKt;
import app.format.RelativeTimeFormatter;
import app.garden.calendar.Weekday;
import app.mower2.MowerScheduler2;
import app.resources.ColorIds;
import app.resources.StringIds;
import app.resources.StringRes;
import app.format.DurationFormatter;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class ScheduleItemViewHolder extends RecyclerView.ViewHolder {
    private static final int LAYOUT_ID = StringIds.cardItem;
    private final int accentColor;
    private CardItemBinding binding;
    private final int blackColor;
    private final String emptyText;
    private final int highlightColor;
    private final DateTimeFormatter timeFormatter;
    private final int whiteColor;
    public static final Companion COMPANION = new Companion(null);

    public static final int getLayoutId() {
        return LAYOUT_ID;
    }

    /**
     * The item pairs a Weekday with a list of pairs, each a Slot and a pair whose second value is
     * the LocalTime shown as that slot's end.
     */
    public final void bind(Pair item, final Function1 onClick) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        View exclusions = this.binding.exclusions;
        Intrinsics.checkNotNullExpressionValue(exclusions, "exclusions");
        // 8 is View.GONE and 0 is View.VISIBLE: on every bind the exclusions view is hidden and
        // the schedule text is shown.
        exclusions.setVisibility(8);
        View schedule = this.binding.schedule;
        Intrinsics.checkNotNullExpressionValue(schedule, "schedule");
        schedule.setVisibility(0);
        TextView scheduleText = this.binding.schedule;
        // Lines are joined with no separator and no limit, then trimmed to remove the template's
        // surrounding whitespace.
        String html = StringsKt.trim(CollectionsKt.joinToString((Iterable) item.getSecond(), "", "", "", -1, "...", element -> formatScheduleItem(this, (Pair) element))).toString();
        // Only a trailing line break is removed, so two slots keep the break between them but
        // leave no blank line after the second.
        scheduleText.setText(fromHtml(new Regex("<br />$").replace(html, "")));
        this.binding.label.setText(DurationFormatter.format((Weekday) item.getFirst()));
        boolean empty = ((Collection) item.getSecond()).isEmpty();
        // An empty list gives white text on the highlight color, with the add control shown and
        // next hidden; otherwise the row shows black text on a white card, with next shown and add
        // hidden.
        this.binding.label.setTextColor(!empty ? this.blackColor : this.whiteColor);
        this.binding.content.setCardBackgroundColor(!empty ? this.whiteColor : this.highlightColor);
        View next = this.binding.next;
        Intrinsics.checkNotNullExpressionValue(next, "next");
        next.setVisibility(!empty ? 0 : 8);
        View add = this.binding.add;
        Intrinsics.checkNotNullExpressionValue(add, "add");
        add.setVisibility(empty ? 0 : 8);
        // Both the root and the next control send the whole item to onClick, replacing any
        // listener set by an earlier bind.
        Iterator iterator = CollectionsKt.listOf(new FrameLayout[]{this.binding.getRoot(), this.binding.next}).iterator();
        while (iterator.hasNext()) {
            ((FrameLayout) iterator.next()).setOnClickListener(view -> ScheduleItemViewHolder.invokeClick(onClick, item, view));
        }
    }

    /**
     * Builds the HTML line for one time slot; an end time that differs from the paired one
     * is shown in the accent color.
     */
    private static final CharSequence formatScheduleItem(ScheduleItemViewHolder holder, Pair item) {
        Intrinsics.checkNotNullParameter(item, "<destruct>");
        MowerScheduler2.Slot slot = (MowerScheduler2.Slot) item.component1();
        Pair otherItem = (Pair) item.component2();
        // When the slot's end differs from the paired time, the paired time is shown in bold in
        // the accent color; a borderCut of TRUE adds a small line with the border-cut text, while
        // null or false adds nothing.
        String label = 
                "\n                " + DateTimeFormatKt.formatLocalTime(holder.timeFormatter, slot.getStartTime()) + "\n                - \n                " + (!Intrinsics.areEqual(slot.getEndTime(), otherItem.getSecond()) ? "<b><span style=\"color:" + holder.toColorHex(holder.accentColor) + "\">" + DateTimeFormatKt.formatLocalTime(holder.timeFormatter, (LocalTime) otherItem.getSecond()) + "</span></b>" : DateTimeFormatKt.formatLocalTime(holder.timeFormatter, slot.getEndTime())) + "\n                " + (Intrinsics.areEqual(slot.getBorderCut(), Boolean.TRUE) ? "<br /><small>" + holder.emptyText + "</small>" : "") + "\n                <br />\n            ";
        return label;
    }

    private static final void invokeClick(Function1 onClick, Pair item, @SuppressWarnings("unused") View view) {
        // The clicked view is ignored; only the item is passed on.
        onClick.invoke(item);
    }

    private final Spanned fromHtml(String html) {
        return Html.fromHtml(html, 63);
    }

    private final String toColorHex(int color) {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // Drops the alpha byte and prints six hex digits, so 0xFF3F51B5 gives '#3F51B5'.
        String hex = String.format("#%06X", Arrays.copyOf(new Object[]{Integer.valueOf(color & 16777215)}, 1));
        Intrinsics.checkNotNullExpressionValue(hex, "format(...)");
        return hex;
    }

    public ScheduleItemViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        RelativeTimeFormatter formatter = RelativeTimeFormatter.instance;
        Context context = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        this.timeFormatter = formatter.shortTimeFormatter(context);
        this.whiteColor = ContextCompat.getColor(itemView.getContext(), android.R.color.white);
        this.highlightColor = ContextCompat.getColor(itemView.getContext(), ColorIds.highlight);
        this.blackColor = ContextCompat.getColor(itemView.getContext(), android.R.color.black);
        this.accentColor = ContextCompat.getColor(itemView.getContext(), ColorIds.accent);
        // This text is shown under slots whose borderCut is TRUE.
        String string = itemView.getContext().getString(StringRes.borderCut);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        this.emptyText = string;
        CardItemBinding cardItemBindingBind = CardItemBinding.bind(itemView);
        Intrinsics.checkNotNullExpressionValue(cardItemBindingBind, "bind(...)");
        this.binding = cardItemBindingBind;
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Returns the same value as the static getLayoutId, for callers that go through COMPANION.
         */
        public final int getLayoutId() {
            return ScheduleItemViewHolder.getLayoutId();
        }
    }
}
