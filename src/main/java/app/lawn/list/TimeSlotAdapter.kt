package app.lawn.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import java.time.LocalTime

/**
 * The rows of a day's time slots: section headers, slot rows and "add a slot" rows, each drawn by
 * its holder. The view type is the holder's layout id.
 */
class TimeSlotAdapter : ListAdapter<Any, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) =
            (oldItem as TimeSlotItem).id == (newItem as TimeSlotItem).id

        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }
) {
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is TimeSlotHeaderItem -> TimeSlotHeaderViewHolder.getLayoutId()
        is TimeSlotRowItem -> TimeSlotRowViewHolder.getLayoutId()
        is TimeSlotAddRowItem -> TimeSlotAddViewHolder.getLayoutId()
        else -> TimeSlotPlaceholderViewHolder.getLayoutId()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            TimeSlotHeaderViewHolder.getLayoutId() -> TimeSlotHeaderViewHolder(view)
            TimeSlotRowViewHolder.getLayoutId() -> TimeSlotRowViewHolder(view)
            TimeSlotAddViewHolder.getLayoutId() -> TimeSlotAddViewHolder(view)
            else -> TimeSlotPlaceholderViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TimeSlotHeaderViewHolder -> holder.bindHeaderItem(getItem(position) as TimeSlotHeaderItem)
            is TimeSlotRowViewHolder -> holder.bindRowItem(getItem(position) as TimeSlotRowItem)
            is TimeSlotAddViewHolder -> holder.bindItem(getItem(position) as TimeSlotAddRowItem)
        }
    }
}

/** A slot row with the defaults of the row's optional parts: no increment, no edge toggle, no info. */
fun TimeSlotRowItem(
    id: String,
    enabled: Boolean,
    first: Boolean,
    from: LocalTime?,
    to: LocalTime?,
    increment: Duration? = null,
    edge: Boolean? = null,
    actionFrom: () -> Unit,
    actionTo: () -> Unit,
    actionEdge: () -> Unit = {},
    actionInfo: ((View) -> Unit)? = null,
    actionRemove: () -> Unit,
) = TimeSlotRowItem(id, enabled, first, from, to, increment, edge, actionFrom, actionTo, actionEdge, actionInfo, actionRemove, 0, null)

/*
 * The rows' constructors in the form the Kotlin screens call them, with named arguments (a Java
 * constructor takes none). `enabled` is nullable only to keep these apart from the constructors.
 */

/** A section header: its title and icon. */
fun TimeSlotHeaderItem(id: String, enabled: Boolean?, title: Int, icon: Int): TimeSlotHeaderItem =
    TimeSlotHeaderItem(id, enabled == true, title, icon)

/** A row that adds a slot: its label and what it does. */
fun TimeSlotAddRowItem(id: String, enabled: Boolean?, title: Int, action: Function0<*>): TimeSlotAddRowItem =
    TimeSlotAddRowItem(id, enabled == true, title, action)

