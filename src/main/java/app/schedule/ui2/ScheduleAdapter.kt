/*
 * Shows a weekly mowing schedule in a RecyclerView, with one row for each index of
 * Weekday.values(). updateSchedule asks the scheduler for each day's slots and each slot's
 * computed window, then submits the whole list. The DiffUtil callback treats rows with the same
 * weekday as the same item, and compares their contents slot by slot. Every row uses one view
 * type: the layout resource id from ScheduleItemViewHolder. onCreateViewHolder inflates that
 * layout, and onBindViewHolder passes the row and the click callback to the holder.
 */
package app.schedule.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.garden.calendar.Weekday
import app.mower2.MowerScheduler2
import app.ui.util.WeekdayKt.weekdayAt as weekdayOf
import java.time.Duration
import java.time.LocalTime

/**
 * Adapter for the weekly schedule: one row per weekday, each with the slots
 * of that day and their computed time windows.
 */
class ScheduleAdapter(
   private val onClick: (Pair<Weekday, *>) -> Unit,
) : ListAdapter<Pair<Weekday, List<Pair<MowerScheduler2.Slot, Pair<Duration, LocalTime>>>>, RecyclerView.ViewHolder>(
   object : DiffUtil.ItemCallback<Pair<Weekday, List<Pair<MowerScheduler2.Slot, Pair<Duration, LocalTime>>>>>() {
      /**
       * Matching on the weekday alone means an edited slot list rebinds the existing row instead
       * of removing it and inserting a new one.
       */
      override fun areItemsTheSame(
         oldItem: Pair<Weekday, List<Pair<MowerScheduler2.Slot, Pair<Duration, LocalTime>>>>,
         newItem: Pair<Weekday, List<Pair<MowerScheduler2.Slot, Pair<Duration, LocalTime>>>>,
      ): Boolean = areDaysEqual(oldItem, newItem)

      override fun areContentsTheSame(
         oldItem: Pair<Weekday, List<Pair<MowerScheduler2.Slot, Pair<Duration, LocalTime>>>>,
         newItem: Pair<Weekday, List<Pair<MowerScheduler2.Slot, Pair<Duration, LocalTime>>>>,
      ): Boolean = areSlotListsEqual(oldItem, newItem)

      // Same slot count, and each slot has the same start time, window and zones
      private fun areSlotListsEqual(
         oldItem: Pair<Weekday, List<Pair<MowerScheduler2.Slot, Pair<Duration, LocalTime>>>>,
         newItem: Pair<Weekday, List<Pair<MowerScheduler2.Slot, Pair<Duration, LocalTime>>>>,
      ): Boolean {
         // The size check must run first, so the indexed loop below never reads past the end of
         // the shorter list.
         if (oldItem.second.size != newItem.second.size) return false
         return oldItem.second.indices.all { i ->
            val (oldScheduler, oldSlotFibers) = oldItem.second[i]
            val (newScheduler: MowerScheduler2.Slot, newSlotFibers) = newItem.second[i]
            // Only startTime and zones are compared, not the whole Slot, along with the window
            // pair. If two slots differ in any other field, the row is not rebound. A window that
            // grows from one hour to two does count as a content change.
            oldScheduler.startTime == newScheduler.startTime &&
               oldSlotFibers == newSlotFibers &&
               oldScheduler.zones == newScheduler.zones
         }
      }

      private fun areDaysEqual(
         oldItem: Pair<Weekday, List<Pair<MowerScheduler2.Slot, Pair<Duration, LocalTime>>>>,
         newItem: Pair<Weekday, List<Pair<MowerScheduler2.Slot, Pair<Duration, LocalTime>>>>,
      ) = oldItem.first == newItem.first
   },
) {
   /**
    * Rebuilds the list of weekdays with their slots from [scheduler].
    */
   fun updateSchedule(scheduler: MowerScheduler2) {
      // submitList diffs the new list against the current one, so only rows whose content changed
      // are rebound.
      submitList(Weekday.values().indices.map { index: Int ->
         val day = weekdayOf(index)
         val list = scheduler.getSlotsForDay(day).map { item: MowerScheduler2.Slot ->
            Pair(item, scheduler.computeSlotWindow(item))
         }
         Pair(day, list)
      })
   }

   // The returned value is used as a layout resource, not as a category, so onCreateViewHolder can
   // inflate it directly.
   override fun getItemViewType(position: Int): Int = ScheduleItemViewHolder.getLayoutId()

   override fun onBindViewHolder(
      holder: RecyclerView.ViewHolder,
      position: Int,
   ) {
      // This cast holds because onCreateViewHolder only ever creates ScheduleItemViewHolder.
      val holder2 = holder as ScheduleItemViewHolder
      val pair = getItem(position)
      holder2.bind(pair, this.onClick)
   }

   // The view type is the layout resource to inflate
   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      // attachToRoot is false because the RecyclerView attaches each row view itself.
      val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
      return ScheduleItemViewHolder(view)
   }
}
