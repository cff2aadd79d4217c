/*
 * Shows a SwitchMaterial for each ItemSnapshot, built in code at full width and labelled with the
 * zone number counted from one. Toggles go to the single listener set through setOnItemToggled,
 * together with the item the row was bound to. The adapter does not change the list, so the caller
 * must submit a new one for a switch's state to last across rebinds.
 */
package zones

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elnerel.mission.R
import com.google.android.material.switchmaterial.SwitchMaterial

/** The zone count step's rows: a switch per zone, on for the zones the lawn has; a row that is not removable can't be switched. */
class MultiZoneAdapter : ListAdapter<ItemSnapshot, MultiZoneAdapter.Holder>(Same) {
    class Holder(val toggle: SwitchMaterial) : RecyclerView.ViewHolder(toggle)

    private var onItemToggled: ((ItemSnapshot, Boolean) -> Unit)? = null

    fun setOnItemToggled(listener: (ItemSnapshot, Boolean) -> Unit) {
        onItemToggled = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(SwitchMaterial(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        with(holder.toggle) {
            // Cleared before isChecked is set, because setting it on a recycled row would
            // otherwise fire the previous item's listener with the new checked state.
            setOnCheckedChangeListener(null)
            text = context.getString(R.string.multizone_zone, item.index + 1)
            isChecked = item.enabled
            isEnabled = item.removable
            setOnCheckedChangeListener { _, checked -> onItemToggled?.invoke(item, checked) }
        }
    }

    private object Same : DiffUtil.ItemCallback<ItemSnapshot>() {
        override fun areItemsTheSame(oldItem: ItemSnapshot, newItem: ItemSnapshot) = oldItem.index == newItem.index
        override fun areContentsTheSame(oldItem: ItemSnapshot, newItem: ItemSnapshot) = oldItem == newItem
    }
}
