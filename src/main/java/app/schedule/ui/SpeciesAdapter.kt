/*
 * Lists every GrassType as a switch row, in entry order, and sends the user's choice to
 * onSelected. Which switch is checked depends only on selectedSpecies. That field changes only
 * through setSelectedSpecies, which then redraws all rows. A tap reports the species when it is
 * switched on and null when it is switched off, without touching selectedSpecies. Each new choice
 * must come back through setSelectedSpecies for the other switches to update.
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

class SpeciesAdapter(private val onSelected: (LawnSchedule.GrassType?) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null leaves every switch unchecked.
     */
    private var selectedSpecies: LawnSchedule.GrassType? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(ResourceIds.optionLabel)
        val icon: ImageView = view.findViewById(ResourceIds.optionIcon)
        val toggle: SwitchMaterial = view.findViewById(ResourceIds.optionSwitch)
    }

    /**
     * Both lookups are exhaustive with no else branch, so every new GrassType entry must be given
     * an icon here and a label below before the code compiles.
     */
    private fun getIconRes(species: LawnSchedule.GrassType): Int = when (species) {
        LawnSchedule.GrassType.MIXED_SPECIES -> DrawableIds.grassMixedSpecies
        LawnSchedule.GrassType.FESTUCA_RUBRA -> DrawableIds.grassFestucaRubra
        LawnSchedule.GrassType.FESTUCA_ARUNDINACEA -> DrawableIds.grassFestucaArundinacea
        LawnSchedule.GrassType.LOLIUM_PERENNE -> DrawableIds.grassLoliumPerenne
        LawnSchedule.GrassType.POA_PRATENSIS -> DrawableIds.grassPoaPratensis
        LawnSchedule.GrassType.AGROSTIS_STOLONIFERA -> DrawableIds.grassAgrostisStolonifera
    }

    private fun getLabelRes(species: LawnSchedule.GrassType): Int = when (species) {
        LawnSchedule.GrassType.MIXED_SPECIES -> StringRes.grassMixedSpecies
        LawnSchedule.GrassType.FESTUCA_RUBRA -> StringRes.grassFestucaRubra
        LawnSchedule.GrassType.FESTUCA_ARUNDINACEA -> StringRes.grassFestucaArundinacea
        LawnSchedule.GrassType.LOLIUM_PERENNE -> StringRes.grassLoliumPerenne
        LawnSchedule.GrassType.POA_PRATENSIS -> StringRes.grassPoaPratensis
        LawnSchedule.GrassType.AGROSTIS_STOLONIFERA -> StringRes.grassAgrostisStolonifera
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(StringIds.itemOptionSwitch, parent, false)
        return ViewHolder(view)
    }

    fun bind(holder: ViewHolder, position: Int) {
        // The row position is used as the entry index, so rows match the order of
        // GrassType.entries exactly.
        val species = LawnSchedule.GrassType.entries[position]
        holder.label.setText(getLabelRes(species))
        holder.icon.setImageResource(getIconRes(species))

        // At most one row matches, because the comparison is against a single stored value, and it
        // is reset on each bind so recycled holders start clean.
        holder.toggle.isChecked = selectedSpecies == species

        // A new listener replaces the old one on each bind, so a recycled holder reports its
        // current species. The switch's state after the tap decides what is sent: checked sends
        // this species and unchecked sends null.
        holder.toggle.setOnClickListener {
            if ((it as SwitchMaterial).isChecked) {
                onSelected(species)
            } else {
                onSelected(null)
            }
        }
    }

    fun setSelectedSpecies(species: LawnSchedule.GrassType?) {
        selectedSpecies = species
        // Every row is rebound, since the previously checked row may be anywhere in the list.
        notifyDataSetChanged()
    }

    /**
     * There is one row per GrassType entry, and no other rows.
     */
    override fun getItemCount() = LawnSchedule.GrassType.entries.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        bind(holder as ViewHolder, i)
    }
}
