/*
 * Shows one page per ZoneItem from the shared zone_page layout, with the picker hidden so only the
 * title and the mark button remain. Zones are numbered from one, so index 0 reads as zone 1. Every
 * page's button calls the same no-argument callback set by setOnItemClick, so the callback is not
 * told which zone was tapped. Only the page whose item is marked has its button enabled. SameZone
 * is also used by ZoneDistanceAdapter.
 */
package zones

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elnerel.mission.R

/** The marking screen's pages, one a zone: the zone to mark now has its mark button on. */
class ZoneAdapter : ListAdapter<ZoneItem, ZoneAdapter.Holder>(SameZone) {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.pageTitle)
        val mark: Button = view.findViewById(R.id.pageMarkButton)
    }

    private var onItemClick: (() -> Unit)? = null

    fun setOnItemClick(listener: () -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.zone_page, parent, false).apply {
            findViewById<View>(R.id.pagePicker).visibility = View.GONE
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.title.text = holder.itemView.context.getString(R.string.multizone_zone, item.index + 1)
        holder.mark.text = holder.itemView.context.getString(R.string.multizone_mark, item.index + 1)
        holder.mark.isEnabled = item.marked
        holder.mark.setOnClickListener { onItemClick?.invoke() }
    }
}

/** Pages are the same zone by index; their content by all their values. */
internal object SameZone : DiffUtil.ItemCallback<ZoneItem>() {
    /**
     * Matching by index means a change in marked alone rebinds the existing page rather than
     * replacing it.
     */
    override fun areItemsTheSame(oldItem: ZoneItem, newItem: ZoneItem) = oldItem.index == newItem.index
    override fun areContentsTheSame(oldItem: ZoneItem, newItem: ZoneItem) = oldItem == newItem
}
