/*
 * Fills one schedule list row from a Triple of mowing flag, irrigation flag and Weekday. The
 * constructor resolves the three colors once, and every bind() reuses them while it sets
 * visibility, colors, label and clicks. The companion only exposes the row's layout resource,
 * which the static initializer sets.
 */
package app.schedule.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CardItemBinding;
import app.format.DurationFormatter;
import app.garden.calendar.Weekday;
import app.resources.ColorIds;
import app.resources.LayoutIds;

import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ScheduleItemViewHolder extends RecyclerView.ViewHolder {
   private CardItemBinding binding;
   private final int defaultTextColor;
   private final int highlightTextColor;
   private final int emptyTextColor;
   public static final Companion Companion = new Companion();
   private static final int layoutResId;

   public ScheduleItemViewHolder(View itemView) {
      super(itemView);
      this.defaultTextColor = ContextCompat.getColor(itemView.getContext(), android.R.color.white);
      this.highlightTextColor = ContextCompat.getColor(itemView.getContext(), ColorIds.highlight);
      this.emptyTextColor = ContextCompat.getColor(itemView.getContext(), android.R.color.black);
      this.binding = CardItemBinding.bind(itemView);
   }

   public static final int getLayoutResId() {
      return layoutResId;
   }

   /**
    * Example: (false, true, day) shows only the irrigation marker and counts as selected, so it
    * draws black text on a white card and shows the arrow, not the add view. (false, false, day)
    * gives white text on the highlight card with the add view.
    */
   public final void bind(final Triple item, final Function1 onClick) {
      boolean showMowing = (Boolean)item.getFirst();
      boolean showIrrigation = (Boolean)item.getSecond();
      // Visibility 8 removes a view from the layout and 0 shows it; this row always hides the
      // schedule view and shows the exclusions view.
      this.binding.schedule.setVisibility(8);
      this.binding.exclusions.setVisibility(0);
      this.binding.mowing.setVisibility(showMowing ? 0 : 8);
      this.binding.irrigation.setVisibility(showIrrigation ? 0 : 8);
      this.binding.label.setText(DurationFormatter.format((Weekday)item.getThird()));
      boolean selected = showMowing || showIrrigation;
      this.binding.label.setTextColor(selected ? this.emptyTextColor : this.defaultTextColor);
      this.binding.content.setCardBackgroundColor(selected ? this.defaultTextColor : this.highlightTextColor);
      FrameLayout arrow = this.binding.next;
      arrow.setVisibility(selected ? 0 : 8);
      View add = this.binding.add;
      add.setVisibility(selected ^ true ? 0 : 8);

      // The root and the arrow both pass the whole item to onClick. Binding again replaces these
      // listeners, so a recycled row reports its current item.
      for(FrameLayout frameLayout : CollectionsKt.listOf(new FrameLayout[]{this.binding.getRoot(), this.binding.next})) {
         frameLayout.setOnClickListener(view -> onClick.invoke(item));
      }

   }

   static {
      layoutResId = LayoutIds.scheduleItem;
   }

   public static final class Companion {
      private Companion() {
      }

      public final int getLayoutResId() {
         return ScheduleItemViewHolder.getLayoutResId();
      }
   }
}
