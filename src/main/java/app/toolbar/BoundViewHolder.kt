package app.toolbar

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of an ItemAdapter list that shows the item it is bound to.
 */
abstract class BoundViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: ToolbarItem)
}
