/*
 * Lists one row per zone, each with a NumberPicker whose steps are tenths of the mowing time,
 * shown as percentages. The caller owns the numbers: the listener set through
 * setOnPercentageChangedListener gets the bound item and the new step. The adapter changes nothing
 * itself until a new list is submitted.
 */
package zone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elnerel.mission.R

/** The zones' shares: a row a zone, its share of the mowing time picked in tenths, up to what is still free. */
class ZoneAdapter : ListAdapter<ItemScope, ZoneAdapter.Holder>(Same) {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.shareLabel)
        val picker: NumberPicker = view.findViewById(R.id.sharePicker)
    }

    private var onPercentageChanged: ((ItemScope, Int) -> Unit)? = null

    fun setOnPercentageChangedListener(listener: (ItemScope, Int) -> Unit) {
        onPercentageChanged = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.zone_share, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.label.text = holder.itemView.context.getString(R.string.multizone_zone, item.index + 1)
        with(holder.picker) {
            // Detaches the listener of the row's earlier item before the picker is reconfigured
            // for this one.
            setOnValueChangedListener(null)
            // The old labels are cleared before the range changes, because NumberPicker could
            // otherwise index past a shorter old label array when the new maxValue is set.
            displayedValues = null
            minValue = 0
            // The top step is the item's own share plus the free tenths. For example, a share of 3
            // with 2 free gives 0..5, labelled 0 % to 50 %.
            maxValue = item.percentage + item.limit
            displayedValues = Array(maxValue + 1) { "${it * 10} %" }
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
