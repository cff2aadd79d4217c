/*
 * Shows one page per ZoneItem from zone_page with the mark button hidden, and a NumberPicker over
 * the whole values min..max. Each step's label is that value read as metres and formatted in the
 * item's unit system, or metric when none is given. Picks go to the listener set through
 * setOnItemSelectedListener with the bound item and the new value, and the adapter keeps no state
 * of its own.
 */
package zones

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.device.UnitSystem
import app.ui.util.formatLengthWithUnit
import com.elnerel.mission.R
import units.Distance

/** The distances screen's pages, one a zone: its start picked within its range, shown in the user's units. */
class ZoneDistanceAdapter : ListAdapter<ZoneItem, ZoneDistanceAdapter.Holder>(SameZone) {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.pageTitle)
        val picker: NumberPicker = view.findViewById(R.id.pagePicker)
    }

    private var onItemSelected: ((ZoneItem, Int) -> Unit)? = null

    fun setOnItemSelectedListener(listener: (ZoneItem, Int) -> Unit) {
        onItemSelected = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.zone_page, parent, false).apply {
            findViewById<View>(R.id.pageMarkButton).visibility = View.GONE
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.title.text = holder.itemView.context.getString(R.string.multizone_zone, item.index + 1)
        with(holder.picker) {
            setOnValueChangedListener(null)
            // The old labels are cleared before the range changes, because the new range could
            // otherwise index past a shorter old array.
            displayedValues = null
            minValue = item.min
            maxValue = item.max
            // Makes one label per step, e.g. min 2 and max 5 give four labels, for 2, 3, 4 and 5
            // metres.
            displayedValues = Array(item.max - item.min + 1) { Distance((item.min + it).toDouble()).formatLengthWithUnit(item.measure ?: UnitSystem.METRIC) }
            value = item.start
            setOnValueChangedListener { _, _, start -> onItemSelected?.invoke(item, start) }
        }
    }
}
