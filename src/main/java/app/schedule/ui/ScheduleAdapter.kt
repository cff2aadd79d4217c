/*
 * Shows one schedule row per weekday for a ListAdapter-backed RecyclerView. setSchedule turns a
 * LawnSchedule into Triples of (day, mowing flag, irrigation flag) and submits them. Binding
 * reorders each Triple for ScheduleItemViewHolder and routes the tap back to onClick with the
 * row's weekday. Nothing shows until setSchedule has been called.
 */
package app.schedule.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.garden.calendar.Weekday
import app.mower2.LawnSchedule
import app.ui.util.WeekdayKt.weekdayAt as dayFromIndex

internal class ScheduleAdapter(private val onClick: (Weekday) -> Unit) :
    ListAdapter<Triple<Weekday, Boolean, Boolean>, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<Triple<Weekday, Boolean, Boolean>>() {
            override fun areContentsTheSame(
                oldItem: Triple<Weekday, Boolean, Boolean>,
                newItem: Triple<Weekday, Boolean, Boolean>,
            ): Boolean =
                oldItem == newItem

            /**
             * Rows are keyed by weekday alone, so a flag change updates that row in place rather
             * than removing and inserting it.
             */
            override fun areItemsTheSame(
                oldItem: Triple<Weekday, Boolean, Boolean>,
                newItem: Triple<Weekday, Boolean, Boolean>,
            ): Boolean =
                oldItem.first == newItem.first
        },
    ) {
    fun setSchedule(schedule: LawnSchedule) {
        // Rows come from indices 0 until the Weekday count, mapped through dayFromIndex, so row
        // order follows that mapping.
        val items =
            Weekday.values().indices.map { index ->
                val day = dayFromIndex(index)
                // The second flag is true when the day is excluded or has any GENERIC slot, and
                // the third when any slot is IRRIGATION. For example, a day that is not excluded
                // and has only one IRRIGATION slot gives (day, false, true).
                Triple(
                    day,
                    schedule.isDayExcluded(day) ||
                        schedule.getSlotsFor(day).any {
                            it.reason ==
                                LawnSchedule.SlotReason.GENERIC
                        },
                    schedule.getSlotsFor(day).any {
                        it.reason ==
                            LawnSchedule
                                .SlotReason
                                .IRRIGATION
                    },
                )
            }
        // ListAdapter diffs this list against the previous one, so only weekdays whose flags
        // changed are rebound.
        submitList(items)
    }

    // The view type is the layout resource that onCreateViewHolder inflates.
    override fun getItemViewType(i: Int): Int = ScheduleItemViewHolder.getLayoutResId()

    // The view type i is already a layout resource id, so it is inflated as is.
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(i, parent, false)
        return ScheduleItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The holder's card takes (mowing, irrigation, day) and hands its tap on with that item.
        val (day, mowing, irrigation) = getItem(i)
        (holder as ScheduleItemViewHolder).bind(Triple(mowing, irrigation, day)) { _: Any? -> onClick(day) }
    }
}
