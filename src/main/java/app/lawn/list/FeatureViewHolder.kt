package app.lawn.list

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemRowBinding
import com.elnerel.mission.R

/**
 * Holder for a lawn feature row: its icon, title and state, and the arrow that opens it. A tap on
 * the row or the arrow runs the item's action.
 */
class FeatureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ItemRowBinding.bind(itemView)

    @Suppress("UNCHECKED_CAST")
    fun bindFeature(item: LawnFeatureItem) {
        binding.iconView.setImageResource(item.iconResId)
        binding.labelText.setText(item.titleResId)
        binding.captionText.text = (item.info as Context.() -> String).invoke(itemView.context)
        binding.actionButton.setImageResource(item.nextResId)
        itemView.setOnClickListener { item.action.invoke() }
        binding.actionButton.setOnClickListener { item.action.invoke() }
    }

    companion object {
        val LAYOUT_ID = R.layout.item_row
    }
}

/*
 * The rows' constructors in the form LawnAdapter calls them, with named arguments (a Java
 * constructor takes none).
 */

/** A section header: its title. */
fun LawnHeaderItem(id: String, titleRes: Int?): LawnHeaderItem = LawnHeaderItem(id, titleRes!!)

/** A feature row with the default arrow: its title, icon, state text and what a tap opens. */
fun LawnFeatureItem(
    id: String,
    titleRes: Int,
    imageRes: Int,
    descriptionBuilder: Context.() -> String,
    onAction: () -> Unit,
): LawnFeatureItem = LawnFeatureItem(id, titleRes, imageRes, 0, descriptionBuilder, onAction, 8, null)
