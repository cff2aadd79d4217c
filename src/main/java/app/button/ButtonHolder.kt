package app.button

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.toolbar.BoundViewHolder
import app.toolbar.ToolbarItem
import com.elnerel.mission.R

/** A drawer row: the entry's icon and its text (the subtitle; the title keys it); a tap runs its action. */
class ButtonHolder(private val row: TextView) : BoundViewHolder(row) {
    override fun bind(item: ToolbarItem) {
        val entry = item as ButtonConfig
        row.text = entry.subtitle
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(entry.icon ?: 0, 0, 0, 0)
        row.setOnClickListener { entry.action?.invoke() }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            ButtonHolder(inflater.inflate(R.layout.drawer_item, parent, false) as TextView)
    }
}
