/*
 * Lists every SoilType as a switch row, in entry order, and reports the user's pick through
 * onSelected. The checked row comes only from selectedSoil, which setSelectedSoil sets before
 * redrawing all rows. A tap reports the soil or null but leaves selectedSoil unchanged. The caller
 * must feed the choice back through setSelectedSoil, or the other switches stay as they were.
 */
package app.schedule.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mower2.LawnSchedule
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.resources.StringIds
import app.resources.StringRes
import com.google.android.material.switchmaterial.SwitchMaterial

class SoilTypeAdapter(private val onSelected: (LawnSchedule.SoilType?) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null means no row is checked.
     */
    private var selectedSoil: LawnSchedule.SoilType? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(ResourceIds.optionLabel)
        val icon: ImageView = view.findViewById(ResourceIds.optionIcon)
        val toggle: SwitchMaterial = view.findViewById(ResourceIds.optionSwitch)
    }

    /**
     * Because the when has no else branch, a new SoilType entry will not compile until it gets an
     * icon here and a label below.
     */
    private fun getIconRes(soil: LawnSchedule.SoilType): Int = when (soil) {
        LawnSchedule.SoilType.CLAY -> DrawableIds.soilClay
        LawnSchedule.SoilType.IGNORE -> DrawableIds.soilSand
        LawnSchedule.SoilType.SAND -> DrawableIds.soilSand
        LawnSchedule.SoilType.SILT -> DrawableIds.soilSilt
    }

    private fun getLabelRes(soil: LawnSchedule.SoilType): Int = when (soil) {
        LawnSchedule.SoilType.CLAY -> StringRes.soilClay
        LawnSchedule.SoilType.IGNORE -> StringRes.ignore
        LawnSchedule.SoilType.SAND -> StringRes.soilSand
        LawnSchedule.SoilType.SILT -> StringRes.soilSilt
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(StringIds.itemOptionSwitch, parent, false)
        return ViewHolder(view)
    }

    fun bind(holder: ViewHolder, position: Int) {
        // The position indexes the entries directly, which matches getItemCount, so row n is
        // always the nth entry.
        val soil = LawnSchedule.SoilType.entries[position]
        holder.label.setText(getLabelRes(soil))
        holder.icon.setImageResource(getIconRes(soil))
        // The "ignore" option reuses the sand icon, dimmed.
        holder.icon.alpha = if (soil == LawnSchedule.SoilType.IGNORE) 0.5f else 1f

        // This is set on every bind, so a recycled holder never keeps the previous row's state.
        holder.toggle.isChecked = selectedSoil == soil

        // The listener runs after the switch has flipped. Turning it on reports this soil, and
        // turning it off reports null. For example, unchecking the CLAY row calls
        // onSelected(null).
        holder.toggle.setOnClickListener {
            if ((it as SwitchMaterial).isChecked) {
                onSelected(soil)
            } else {
                onSelected(null)
            }
        }
    }

    fun setSelectedSoil(soil: LawnSchedule.SoilType?) {
        selectedSoil = soil
        // Every row is redrawn, which clears the previously checked switch and checks the new one,
        // if any.
        notifyDataSetChanged()
    }

    override fun getItemCount() = LawnSchedule.SoilType.entries.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        bind(holder as ViewHolder, i)
    }
}
