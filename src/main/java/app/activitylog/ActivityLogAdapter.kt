/*
 * Shows activity log entries in a RecyclerView, one row each with status text, a relative time and
 * an error indicator, plus a date header on the first entry of each day. The full list is kept in
 * items and the shown list in logs. The filter swaps logs for an error-only copy or back to items,
 * and updateItems refills both. getItemViewType picks header rows, onCreateViewHolder fixes that
 * choice into the holder, and bindLog fills a row from logs at the given position.
 */
package app.activitylog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.format.RelativeTimeFormatter
import app.mower2.ActivityLog
import app.ui.util.inflateView
import status.StatusFormatter
import java.time.ZoneId

/**
 * The list passed as items must be an ArrayList at runtime, since it is cast to one here, in
 * updateItems and in the filter.
 */
class ActivityLogAdapter(context: Context, val items: List<ActivityLog>): RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {

    companion object {
        /**
         * Both types use the same layout; the type only sets isHeader in the holder, which decides
         * whether headerText is shown.
         */
        const val DATE_HEADER_TYPE = 1
        const val REGULAR_TYPE = 2
    }

    // Shares the list passed in as items until a filter replaces it
    var logs = items as ArrayList<ActivityLog>

    /**
     * When a filter has made logs a separate list, items is refilled too, and logs then also gets
     * the full new list, so the earlier filtering is not kept. When logs is items, clearing logs
     * clears items as well before both are refilled.
     */
    fun updateItems(items: List<ActivityLog>) {
        val all = this.items as ArrayList<ActivityLog>
        if (all !== logs) {
            all.clear()
            all.addAll(items)
        }
        logs.clear()
        logs.addAll(items)
        notifyDataSetChanged()
    }

    private val timeFormatter = RelativeTimeFormatter.instance.timeFormatter(context)
    private val headerFormatter = RelativeTimeFormatter.instance.longDateFormatter()

    override fun getItemCount(): Int = logs.size

    override fun getFilter(): Filter {
        return object: Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // Any non-null constraint keeps only error entries, whatever its text; a null
                // constraint brings back the full items list.
                val filtered = if (constraint == null) items as ArrayList<ActivityLog> else {
                    ArrayList(items.filter {
                        it.stats.isError
                    })
                }

                return FilterResults().apply {
                    values = filtered
                }
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Replaces the list reference, so from here on logs no longer shares storage with
                // items until a null constraint is published.
                logs = results?.values as ArrayList<ActivityLog>
                notifyDataSetChanged()
            }

        }
    }

    override fun getItemViewType(position: Int): Int {
        // A row is a header when it is first or when its day of year in the system zone differs
        // from the previous row's; entries at 23:50 and then 00:10 the next day make the second
        // one a header.
        return if (position >= 0 && (position == 0 || logs[position].timestamp.atZone(ZoneId.systemDefault()).dayOfYear != logs[position - 1].timestamp.atZone(
                ZoneId.systemDefault()
            ).dayOfYear
        )) {
            DATE_HEADER_TYPE
        } else REGULAR_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindLog(holder as ActivityLogViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityLogViewHolder {
        // The literal 1 equals DATE_HEADER_TYPE, so only that view type builds header holders.
        return ActivityLogViewHolder(parent.inflateView(R.layout.view_activity_log_item), viewType == 1)
    }

    fun bindLog(holder: ActivityLogViewHolder, position: Int) {
        if (holder.isHeader) {
            holder.headerText.visibility = View.VISIBLE
            holder.headerText.text = headerFormatter.format(logs[position].timestamp)
        } else {
            holder.headerText.visibility = View.GONE
        }

        val context = holder.descriptionText.context
        val stats = logs[position].stats


        holder.descriptionText.text = StatusFormatter.INSTANCE.formatStatus(context, stats, logs[position].index, null)
        holder.timeText.text = timeFormatter.format(logs[position].timestamp)

        // Both branches set the icon and the visibility because holders are recycled and would
        // otherwise keep the previous row's state.
        if (logs[position].stats.isError) {
            holder.indicatorIcon.setImageResource(R.drawable.ic_activity_error)
            holder.indicatorView.visibility = View.VISIBLE
        } else {
            holder.indicatorIcon.setImageResource(R.drawable.ic_activity_normal)
            holder.indicatorView.visibility = View.GONE
        }
    }

    class ActivityLogViewHolder(view: View, private val header: Boolean): RecyclerView.ViewHolder(view) {
        val isHeader: Boolean get() = header

        val headerText: AppCompatTextView = view.findViewById(R.id.header_text)
        val descriptionText: AppCompatTextView = view.findViewById(R.id.status_text)
        val timeText: AppCompatTextView = view.findViewById(R.id.time_text)
        val indicatorView: AppCompatImageView = view.findViewById(R.id.indicator_view)
        val indicatorIcon: AppCompatImageView = view.findViewById(R.id.indicator_image)
    }
}
