package mowerlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.CircleButtonBinding
import app.ui.util.MissionNames
import status.ModelImages
import weed.Product

/** A row of the mower list: the mower's serial number ([team]), its name, model and status text. */
data class MowerListItem(
    val team: String,
    val name: String,
    val product: Product,
    val mowerStatus: String,
    val hasError: Boolean,
)

/**
 * The user's mowers, one row each, and a last row (a null item) showing [hint] that adds a mower.
 * A tap on a mower gives its serial number to [onSelect], a tap on the last row null.
 */
class LanlatorListAdapter(
    private val hint: String,
    private val onSelect: (String?) -> Unit,
) : ListAdapter<MowerListItem?, LanlatorListAdapter.ViewHolder>(object : DiffUtil.ItemCallback<MowerListItem?>() {
    override fun areItemsTheSame(oldItem: MowerListItem, newItem: MowerListItem) = oldItem.team == newItem.team
    override fun areContentsTheSame(oldItem: MowerListItem, newItem: MowerListItem) = oldItem == newItem
}) {

    class ViewHolder(val binding: CircleButtonBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(CircleButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = with(holder.binding) {
        val item = getItem(position)
        primaryButton.isVisible = false
        cardIcon.isVisible = false
        badgeIcon.isVisible = item != null
        cardSubtitle.isVisible = item != null
        cardImage.isVisible = item?.hasError == true
        cardTitle.text = item?.name?.let(MissionNames::withMissionPrefix) ?: hint
        if (item != null) {
            cardSubtitle.text = item.mowerStatus
            badgeIcon.setImageResource(ModelImages.get(item.product.name))
        }
        cardLayout.setOnClickListener { onSelect(item?.team) }
    }
}
