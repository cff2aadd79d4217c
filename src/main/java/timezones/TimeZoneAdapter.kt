/*
 * Shows TimeZoneItem rows in a RecyclerView, each built in code as a full-width text view with 16
 * dp padding rather than inflated from a layout. Items are matched by id and redrawn only when
 * their name changes, so a new onClick on an item with the same id and name does not rebind its
 * row.
 */
package timezones

import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** The time zone list: one line of text per zone, a tap running the item's action. */
class TimeZoneAdapter : ListAdapter<TimeZoneItem, TimeZoneAdapter.Holder>(Same) {
    class Holder(val text: AppCompatTextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(AppCompatTextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        /**
         * Converts 16 dp to pixels for the current screen density, e.g. 32 px at a density of 2.
         */
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        setPadding(padding, padding, padding, padding)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.text.text = item.name
        holder.text.setOnClickListener { item.onClick?.invoke() }
    }

    private object Same : DiffUtil.ItemCallback<TimeZoneItem>() {
        override fun areItemsTheSame(oldItem: TimeZoneItem, newItem: TimeZoneItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: TimeZoneItem, newItem: TimeZoneItem) = oldItem.name == newItem.name
    }
}
