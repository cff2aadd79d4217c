package zone

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elnerel.mission.R

/** The zones' shares: a row a zone, its share of the mowing time picked in tenths, up to what is still free. */
class ZoneAdapter : ListAdapter<ItemScope, ZoneAdapter.Holder>(Same) {
    class Holder(view: LinearLayout, val label: TextView, val picker: NumberPicker) : RecyclerView.ViewHolder(view)

    private var onPercentageChanged: ((ItemScope, Int) -> Unit)? = null

    fun setOnPercentageChangedListener(listener: (ItemScope, Int) -> Unit) {
        onPercentageChanged = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val label = TextView(parent.context)
        val picker = NumberPicker(parent.context).apply { setFormatter { "${it * 10} %" } }
        val row = LinearLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(label)
            addView(picker)
        }
        return Holder(row, label, picker)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.label.text = holder.itemView.context.getString(R.string.multizone_zone, item.index + 1)
        with(holder.picker) {
            setOnValueChangedListener(null)
            minValue = 0
            maxValue = item.percentage + item.limit
            value = item.percentage
            isEnabled = item.enabled
            setOnValueChangedListener { _, _, percentage -> onPercentageChanged?.invoke(item, percentage) }
        }
    }

    private object Same : DiffUtil.ItemCallback<ItemScope>() {
        override fun areItemsTheSame(oldItem: ItemScope, newItem: ItemScope) = oldItem.index == newItem.index
        override fun areContentsTheSame(oldItem: ItemScope, newItem: ItemScope) = oldItem == newItem
    }
}
